// Stand-in for the Facebook SDK's app events logger (renamed; an analytics service): no network,
// events only go to the log.
package core;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class EventLogger {
    public EventLogger(Context context, String applicationId) {
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.d("EventLogger", eventName + " " + parameters);
    }

    public void log(String eventName, Bundle parameters) {
        logEvent(eventName, parameters);
    }
}
