package app.upload;

import app.store.EventStoreSource;

/** Uploads events; holds the store whose dropped-event metrics it reports and resets. */
public final class EventFlusher {
    /**
     * Held as given; the same store is read for metrics and reset after upload.
     */
    public final EventStoreSource store;

    public EventFlusher(EventStoreSource store) {
        this.store = store;
    }
}
