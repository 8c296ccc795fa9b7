package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

/** A registered receiver and its filter; dead once unregistered. */
public final class BroadcastReceiverEntry {
    public final IntentFilter filter;
    public final BroadcastReceiver receiver;
    /**
     * Set under the dispatcher's lock when unregistered, and never cleared.
     */
    public boolean dead;

    public BroadcastReceiverEntry(IntentFilter filter, BroadcastReceiver receiver) {
        this.filter = filter;
        this.receiver = receiver;
    }
}
