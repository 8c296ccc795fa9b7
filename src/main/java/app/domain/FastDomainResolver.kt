/*
 * Picks the API domain straight from the configured testDomain without any network probe, after
 * waiting on readyLatch. A value containing "apptesting" is formatted with formatUrl(..., true)
 * and stored unconditionally; any other value is formatted with false and stored only when
 * non-empty.
 */
package app.domain

import android.os.Handler
import prod.apptest.com.AppTestApp
import app.util.AppLog
import app.util.StringUtils
import app.net.UrlUtils
import android.app.Activity
import android.os.Looper
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors

class FastDomainResolver(activity: Activity, val readyLatch: CountDownLatch) {

    companion object {
        val executor = Executors.newCachedThreadPool()
        val mainHandler = Handler(Looper.getMainLooper())
    }

    val domainConfig: String
    val activityRef: WeakReference<Activity> = WeakReference(activity)

    init {
        domainConfig = AppTestApp.testDomain
    }

    @Throws(InterruptedException::class)
    fun resolve() : String? {
        // Blocks until readyLatch reaches zero.
        readyLatch.await()
        val testDomain = domainConfig
        var domain: String? = null

        if(testDomain.contains("apptesting")){
            val fastDecoy = UrlUtils.formatUrl(testDomain, true)
            domain = fastDecoy
            AppTestApp.config.domain = domain
        }else {
            domain = UrlUtils.formatUrl(testDomain, false)

            if(StringUtils.isNotEmpty(domain)){
                AppLog.info("Fast domain: {}", domain)
                AppTestApp.config.domain = domain
            }else {
                // An empty formatted value becomes null and config.domain is left unchanged.
                domain = null
            }
        }


        return domain
    }

}
