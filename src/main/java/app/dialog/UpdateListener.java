package app.dialog;

/** Supplies a value on request. */
public interface UpdateListener {
    /**
     * Returns the value that is current at the time of the call.
     */
    Object get();
}
