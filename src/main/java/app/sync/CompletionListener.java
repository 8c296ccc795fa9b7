package app.sync;

/** Told whether a feature check came out enabled. */
public interface CompletionListener {
    /**
     * Called with the outcome of the check, true when the feature is enabled.
     */
    void onCompleted(boolean enabled);
}
