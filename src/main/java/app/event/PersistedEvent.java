package app.event;

/** A transport context that has events waiting: its backend and priority. */
public final class PersistedEvent {
    /**
     * One transport context: backend name with its priority.
     */
    public final String backendName;
    public final int priority;

    public PersistedEvent(String backendName, int priority) {
        this.backendName = backendName;
        this.priority = priority;
    }
}
