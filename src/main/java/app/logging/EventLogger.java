package app.logging;

import android.content.Context;
import android.os.Bundle;

import app.util.AppLog;

/** Logs app events (name and parameters) for an app id, or the default one when null. */
public final class EventLogger {
    public final Context context;
    /**
     * May be null; it is then logged as "null".
     */
    public final String appId;

    public EventLogger(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public void logEvent(String name, Bundle parameters) {
        // The Bundle is written out with its toString.
        AppLog.info("event {} {} app={}", name, parameters, appId);
    }
}
