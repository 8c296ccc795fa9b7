package prod.apptest.com.activity

import android.os.Bundle
import app.domain.DomainRouteManager
import app.domain.FastDomainResolver
import app.ui.DialogBuilder
import app.webview.BrowserActivity
import app.webview.LinkOptionClickListener
import app.webview.LineCallback
import app.webview.MultiTaskHandler
import com.fm.openinstall.OpenInstall
import prod.apptest.com.AppTestApp
import prod.apptest.com.R
import java.util.concurrent.CountDownLatch

/** The launcher: resolves the site's domain, then loads it in the page WebView. */
class X5_Activity : BrowserActivity() {
    @JvmField var waitingForResult = false
    @JvmField var pendingData = ""
    lateinit var loader: RouteLoader

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isFinishing) return
        launched = true
        if (!"0".equals(AppTestApp.openInstallSwitch)) {
            OpenInstall.getInstall(MultiTaskHandler(this, 0))
        }
        awaitLatch(CountDownLatch(1))
        loader.stop()
    }

    /** Starts a route round that waits for the latch before it resolves. */
    fun awaitLatch(latch: CountDownLatch) {
        waitingForResult = true
        loader = RouteLoader(this, latch)
        Thread(loader).start()
    }

    /** Loads the resolved domain, or offers a retry when there is none. */
    fun onLineRead(line: String, latch: CountDownLatch) {
        waitingForResult = false
        if (line.isEmpty()) {
            val builder = DialogBuilder(this)
            builder.setTitle(getString(R.string.route_failed_title))
            builder.setMessage(getString(R.string.route_failed))
            builder.setPositiveButton(getString(R.string.retry), LinkOptionClickListener(this, latch, 1))
            builder.setOnCancelListener(null)
            val dialog = builder.build()
            dialog.setCancelable(false)
            dialog.show()
            return
        }
        url = line
        initWebView()
    }

    override fun getLayoutId() = R.layout.activity_main
    override fun getWebViewId() = R.id.fullscreenContainer
    override fun shouldShowSplash() = false
    override fun isOfflineEnabled() = true
    override fun shouldShowLoading() = true
    override fun isPushEnabled() = true
    override fun isNotificationEnabled() = true
    override fun isScreenAwake() = false
    override fun isZoomEnabled() = false

    /** Resolves the domain off the main thread and hands it to the activity through LineCallback. */
    class RouteLoader(val activity: X5_Activity, val latch: CountDownLatch) : Runnable {
        override fun run() {
            val line = try {
                if (AppTestApp.testDomain.contains("apptesting")) {
                    FastDomainResolver(activity, latch).resolve() ?: "NA"
                } else {
                    DomainRouteManager(activity, latch).fetchDomainRoute() ?: "NA"
                }
            } catch (e: InterruptedException) {
                return
            }
            activity.runOnUiThread { LineCallback(activity, latch, 0).accept(line) }
        }

        /** Ends the wait: the round goes on. */
        fun stop() {
            latch.countDown()
        }
    }

    companion object {
        @JvmField
        var launched = false
    }
}
