package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.broadcast.BroadcastDispatcher;

@RunWith(RobolectricTestRunner.class)
public class MessageHandlerTest {
    @Test
    public void dialogButtonMessagesReachTheListenerWithTheDialogAndDismissIt() {
        Dialog dialog = new Dialog(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        dialog.show();
        MessageHandler handler = new MessageHandler(new WeakReference<DialogInterface>(dialog), 3);
        List<String> clicks = new ArrayList<>();
        DialogInterface.OnClickListener listener = (d, which) -> clicks.add((d == dialog) + ":" + which);
        // -1, -2 and -3 are the dialog button ids. 5 is none of them and must not reach the
        // listener.
        for (int which : new int[]{-1, -2, -3, 5}) {
            handler.obtainMessage(which, listener).sendToTarget();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("true:-1", "true:-2", "true:-3"), clicks);
        // Button messages leave the dialog open; only what 1 with the dialog as obj dismisses it.
        assertTrue(dialog.isShowing());

        handler.obtainMessage(1, dialog).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void localBroadcastsSkipReceiversUnregisteredBeforeDelivery() {
        Context context = RuntimeEnvironment.getApplication();
        BroadcastDispatcher dispatcher = BroadcastDispatcher.getInstance(context);
        List<String> got = new ArrayList<>();
        BroadcastReceiver kept = new BroadcastReceiver() {
            public void onReceive(Context c, Intent intent) {
                got.add("kept:" + intent.getAction());
            }
        };
        BroadcastReceiver dropped = new BroadcastReceiver() {
            public void onReceive(Context c, Intent intent) {
                got.add("dropped");
            }
        };
        dispatcher.registerReceiver(kept, new IntentFilter("go"));
        dispatcher.registerReceiver(dropped, new IntentFilter("go"));
        // sendBroadcast returns whether any receiver matched. Delivery is posted to the main
        // looper, so nothing has arrived yet.
        assertTrue(dispatcher.sendBroadcast(new Intent("go")));
        assertFalse(dispatcher.sendBroadcast(new Intent("other")));
        // Unregistering before the looper runs also drops the receiver from the pending delivery.
        dispatcher.unregisterReceiver(dropped);
        assertEquals(List.of(), got);

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("kept:go"), got);
        // The dispatcher is a shared instance, so the remaining receiver is removed for later
        // tests.
        dispatcher.unregisterReceiver(kept);
    }
}
