package app.webview

import java.util.concurrent.CountDownLatch
import java.util.function.Consumer
import prod.apptest.com.activity.X5_Activity

class LineCallback(@JvmField val activity: X5_Activity, @JvmField val latch: CountDownLatch, @JvmField val kind: Int) : Consumer<Any?> {

    /** Passes the line on to the activity, with "NA" replaced by an empty string. */
    override fun accept(value: Any?) {
        // Both kinds behave the same; a value that is not a String fails the cast.
        val line = value as String
        when (kind) {
            0 -> activity.onLineRead(if (line != "NA") line else "", latch)
            else ->activity.onLineRead(if (line != "NA") line else "", latch)
        }
    }
}
