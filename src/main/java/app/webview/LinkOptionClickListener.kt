/*
 * Answers a dialog item click according to kind. Kind 0 starts a new thread running TaskRunner
 * kind 6 with the payload string, but only for the first item. Any other kind posts TaskRunner
 * kind 9 with the latch to the main looper after 500 ms, whatever was clicked.
 */
package app.webview

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import app.tasks.TaskRunner
import java.util.concurrent.CountDownLatch
import prod.apptest.com.activity.X5_Activity

class LinkOptionClickListener(@JvmField val owner: BrowserActivity, @JvmField val payload: Any?, @JvmField val kind: Int) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                if (which == 0) {
                    Thread(TaskRunner(owner, payload as String?, 6)).start()
                }
            }
            else -> {
                val activity = owner as X5_Activity
                val latch = payload as CountDownLatch
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed(TaskRunner(activity, latch, 9), 500)
            }
        }
    }
}
