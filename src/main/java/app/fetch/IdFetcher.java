package app.fetch;

/** Fetches an id, blocking until it is known. */
public interface IdFetcher {
    /**
     * May block; an interrupt ends the wait with InterruptedException.
     */
    String fetch() throws InterruptedException;
}
