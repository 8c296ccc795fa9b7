package app.upload;

import app.event.PersistedEvent;
import app.store.EventStoreState;

/** Makes sure every transport context with pending events is scheduled for upload. */
public final class StoreWrapper {
    public interface Scheduler {
        /**
         * attempt counts upload tries; force asks for scheduling even if one is already pending.
         */
        void schedule(PersistedEvent context, int attempt, boolean force);
    }

    public final EventStoreState store;
    public final Scheduler scheduler;

    public StoreWrapper(EventStoreState store, Scheduler scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }
}
