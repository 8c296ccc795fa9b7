package app.tasks;

import android.os.Bundle;
import android.view.View;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import codeless.EventMapping;

/** Logs codeless click events; its class is the crash-guard key of TaskRunner kind 0. */
public final class ClickEventLogger {
    /**
     * One thread, so click events are logged in the order they happened.
     */
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    private ClickEventLogger() {
    }

    /** Logs the mapping's event for a click on host, off the main thread, through TaskRunner kind 0. */
    public static void logClick(EventMapping mapping, View rootView, View hostView) {
        Bundle parameters = new Bundle();
        // Every event logged from here carries this flag set to "1".
        parameters.putString("_is_fb_codeless", "1");
        // Kind 0 makes TaskRunner log the event under mapping.eventName with these parameters.
        EXECUTOR.execute(new TaskRunner(mapping.eventName, parameters, 0));
    }
}
