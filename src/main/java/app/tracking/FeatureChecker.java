package app.tracking;

/** Whether button taps are logged as events. */
public final class FeatureChecker {
    /**
     * Volatile so that a change on any thread is seen by the next tap; on by default.
     */
    public static volatile boolean loggingEnabled = true;

    private FeatureChecker() {
    }

    public static boolean isLoggingEnabled() {
        return loggingEnabled;
    }
}
