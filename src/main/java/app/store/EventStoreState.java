package app.store;

/** A store of pending events. */
public interface EventStoreState {
}
