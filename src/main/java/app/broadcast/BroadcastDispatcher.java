package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;


import java.util.ArrayList;
import java.util.HashMap;

import app.webview.MessageHandler;

/** In-process broadcasts: receivers registered here get matching intents on the main thread. */
public final class BroadcastDispatcher {
    /**
     * One per process, built on the application context.
     */
    private static BroadcastDispatcher instance;

    public final Context appContext;
    /**
     * This map is also the lock guarding the actions map and pendingBroadcasts.
     */
    public final HashMap<BroadcastReceiver, ArrayList<BroadcastReceiverEntry>> receivers = new HashMap<>();
    private final HashMap<String, ArrayList<BroadcastReceiverEntry>> actions = new HashMap<>();
    public final ArrayList<PendingBroadcast> pendingBroadcasts = new ArrayList<>();
    private final Handler handler;

    private BroadcastDispatcher(Context context) {
        appContext = context;
        // Handler on the main looper; message 1 is kept queued while broadcasts are pending.
        handler = new MessageHandler(this, context.getMainLooper());
    }

    public static BroadcastDispatcher getInstance(Context context) {
        synchronized (BroadcastDispatcher.class) {
            if (instance == null) {
                instance = new BroadcastDispatcher(context.getApplicationContext());
            }
            return instance;
        }
    }

    /** Registers the receiver for the filter's actions. */
    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (receivers) {
            // Each registration adds its own entry. Registering the same receiver twice gives two
            // entries and two deliveries.
            BroadcastReceiverEntry entry = new BroadcastReceiverEntry(filter, receiver);
            add(receivers, receiver, entry);
            // A filter with no actions is recorded but never matches a send.
            for (int i = 0; i < filter.countActions(); i++) {
                add(actions, filter.getAction(i), entry);
            }
        }
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (receivers) {
            ArrayList<BroadcastReceiverEntry> entries = receivers.remove(receiver);
            if (entries == null) {
                return;
            }
            for (BroadcastReceiverEntry entry : entries) {
                // A pending broadcast may still hold this entry; the flag marks it as
                // unregistered.
                entry.dead = true;
                for (int i = 0; i < entry.filter.countActions(); i++) {
                    ArrayList<BroadcastReceiverEntry> list = actions.get(entry.filter.getAction(i));
                    if (list != null) {
                        // Action lists left empty stay in the map.
                        list.remove(entry);
                    }
                }
            }
        }
    }

    /** Queues the intent for every receiver whose filter matches it; false when none does. */
    public boolean sendBroadcast(Intent intent) {
        synchronized (receivers) {
            // Only receivers registered for this exact action are considered; a null action finds
            // none.
            ArrayList<BroadcastReceiverEntry> entries = actions.get(intent.getAction());
            if (entries == null) {
                return false;
            }
            // The MIME type is resolved once and used for every filter.
            String type = intent.resolveTypeIfNeeded(appContext.getContentResolver());
            ArrayList<BroadcastReceiverEntry> matched = new ArrayList<>();
            for (BroadcastReceiverEntry entry : entries) {
                // IntentFilter.match returns a negative value on a mismatch; the string is only a
                // log tag.
                if (entry.filter.match(intent.getAction(), type, intent.getScheme(), intent.getData(), intent.getCategories(), "BroadcastDispatcher") >= 0) {
                    matched.add(entry);
                }
            }
            if (matched.isEmpty()) {
                return false;
            }
            // The matched list is fixed now, so receivers registered later do not get this intent.
            pendingBroadcasts.add(new PendingBroadcast(intent, matched));
            // Only one message 1 is queued at a time, however many sends happen before it runs.
            if (!handler.hasMessages(1)) {
                handler.sendEmptyMessage(1);
            }
            return true;
        }
    }

    private static <K> void add(HashMap<K, ArrayList<BroadcastReceiverEntry>> map, K key, BroadcastReceiverEntry entry) {
        ArrayList<BroadcastReceiverEntry> list = map.get(key);
        if (list == null) {
            list = new ArrayList<>();
            map.put(key, list);
        }
        list.add(entry);
    }
}
