/*
 * Handler subclass whose handleMessage behaviour is fixed by kind at construction. Target holds
 * the object that kind acts on and is cast to the expected type on every message. Kind 0 opens
 * BrowserActivity's camera and kind 1 closes a LoadingDialogManager. Kind 2 takes a bound
 * service's reply, and kind 3 relays dialog button clicks and dismissals. The dispatcher
 * constructor sets kind 4, which delivers queued broadcasts on the given looper.
 */
package app.webview

import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.xiasuhuei321.loadingdialog.view.LoadingDialogManager
import app.wrap.ServiceConnectionHandler
import java.lang.ref.WeakReference
import app.broadcast.PendingBroadcast
import app.broadcast.BroadcastDispatcher
import app.guard.CrashGuard

/** Handler whose message handling is chosen by [kind]. */
class MessageHandler : Handler {

    @JvmField val kind: Int
    @JvmField var target: Any? = null

    /**
     * Target starts null in this form and has to be assigned before a message arrives, because
     * every branch casts it.
     */
    constructor(kind: Int) { this.kind = kind }
    constructor(target: Any?, kind: Int) { this.kind = kind; this.target = target }
    /** Delivers the dispatcher's pending broadcasts on [looper]. */
    constructor(dispatcher: BroadcastDispatcher, looper: Looper) : super(looper) { kind = 4; target = dispatcher }

    override fun handleMessage(msg: Message) {
        when (kind) {
            0 -> {
                super.handleMessage(msg)
                (target as BrowserActivity).openCamera()
            }
            1 -> {

                (target as LoadingDialogManager).close()

            }
            2 -> {
                if (!CrashGuard.isCrashing(this)) {
                    try {
                        if (!CrashGuard.isCrashing(this)) {
                            try {
                                val handler = target as ServiceConnectionHandler
                                // Only the message whose what equals the handler's replyMessageId
                                // is handled; any other message is ignored and the service stays
                                // bound.
                                if (msg.what == handler.replyMessageId) {
                                    val data = msg.data
                                    // A reply that carries the error-type string is reported as a
                                    // null response instead of passing its data on.
                                    if (data.getString("com.facebook.platform.status.ERROR_TYPE") != null) {
                                        handler.onResponse(null)
                                    } else {
                                        handler.onResponse(data)
                                    }
                                    // The service is unbound after the first matching reply.
                                    // unbindService throws IllegalArgumentException when the
                                    // connection is no longer registered, and that is ignored
                                    // here.
                                    try { handler.context.unbindService(handler) }
                                    catch (e: IllegalArgumentException) { /* ignore */ }
                                }
                            } catch (t: Throwable) {
                                CrashGuard.handleThrowable(t, this)
                            }
                        }
                    } catch (t: Throwable) {
                        CrashGuard.handleThrowable(t, this)
                    }
                }
            }
            3 -> {
                when (msg.what) {
                    // The dialog button constants are negative, so what == 1 never clashes with
                    // them; it means dismiss the dialog carried in obj.
                    DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE -> {
                        val listener = msg.obj as DialogInterface.OnClickListener
                        val dialog = (target as WeakReference<DialogInterface>).get()
                        listener.onClick(dialog, msg.what)
                    }
                    1 -> (msg.obj as DialogInterface).dismiss()
                }
            }
            else -> {
                if (msg.what == 1) {
                    val dispatcher = target as BroadcastDispatcher
                    // Pending broadcasts are copied and cleared under the receivers lock, then
                    // delivered with the lock released. The loop repeats until a pass finds the
                    // list empty, and that return leaves handleMessage, so broadcasts queued
                    // during delivery go out in the same call.
                    while (true) {
                        val count: Int
                        var batch: Array<PendingBroadcast?>
                        synchronized(dispatcher.receivers) {
                            count = dispatcher.pendingBroadcasts.size
                            if (count <= 0) return
                            batch = dispatcher.pendingBroadcasts.toTypedArray<PendingBroadcast?>()
                            dispatcher.pendingBroadcasts.clear()
                        }
                        for (i in 0 until count) {
                            val slot = batch[i]!!
                            val receivers = slot.receivers
                            for (k in 0 until receivers.size) {
                                val entry = receivers[k]
                                if (!entry.dead) {
                                    // Entries marked dead are skipped, so a receiver flagged
                                    // during this pass gets nothing further.
                                    entry.receiver.onReceive(dispatcher.appContext, slot.intent)
                                }
                            }
                        }
                    }
                } else {
                    super.handleMessage(msg)
                }
            }
        }
    }
}
