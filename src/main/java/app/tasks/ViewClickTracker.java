package app.tasks;

import java.util.Timer;

/** Indexes the view tree on a timer and sends it when its hash changes. */
public final class ViewClickTracker {
    public static final String TAG = "ViewClickTracker";

    public Timer timer;
    public String lastTreeHash;
}
