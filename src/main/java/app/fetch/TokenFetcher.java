package app.fetch;

/** Fetches a token, blocking until it is known. */
public interface TokenFetcher {
    /**
     * May block; an interrupt ends the wait with InterruptedException.
     */
    String fetch() throws InterruptedException;
}
