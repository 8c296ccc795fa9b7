package app.store;

/** A store the dropped-event metrics are read from. */
public interface EventStoreSource {
}
