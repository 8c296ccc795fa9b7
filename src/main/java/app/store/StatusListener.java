package app.store;

/** A function over a cursor or a database, run by {@link EventStore}. */
public interface StatusListener {
    /**
     * Takes a Cursor or SQLiteDatabase; the result is passed back to the caller unchanged.
     */
    Object apply(Object input);
}
