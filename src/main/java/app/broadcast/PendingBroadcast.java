package app.broadcast;

import android.content.Intent;

import java.util.ArrayList;

/** A pending local broadcast: the intent and the receivers it matched. */
public final class PendingBroadcast {
    /**
     * The entries that matched when the intent was sent; unregistering marks them dead but does
     * not remove them.
     */
    public final ArrayList<BroadcastReceiverEntry> receivers;
    public final Intent intent;

    public PendingBroadcast(Intent intent, ArrayList<BroadcastReceiverEntry> receivers) {
        this.intent = intent;
        this.receivers = receivers;
    }
}
