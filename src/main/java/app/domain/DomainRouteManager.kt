/*
 * Picks the API domain in up to three stages. It first re-probes the last saved URL if that was
 * stored within 24 hours. Otherwise it races up to 20 shuffled entries of the cached route list in
 * parallel and takes the first that answers with a list still containing itself. If none does, it
 * asks every backup domain for a fresh list and, when that list adds new domains, runs the stages
 * once more. The list lives in routes and is persisted through AppTestApp.config.saveRoutes, and
 * the winner goes to config.domain and saveDomain.
 */
package app.domain

import app.model.response.DomainEntry
import app.model.response.DomainListHolder
import app.model.response.ApiResponse
import retrofit2.Retrofit
import android.os.Handler
import com.hjq.toast.ToastUtils
import java.util.concurrent.CompletableFuture
import retrofit2.Response
import retrofit2.converter.gson.GsonConverterFactory
import com.google.gson.GsonBuilder
import com.google.gson.Gson
import prod.apptest.com.AppTestApp
import okhttp3.OkHttpClient
import app.util.AppLog
import app.util.StringUtils
import app.net.UrlUtils
import android.app.Activity
import android.os.Looper
import java.io.IOException
import java.lang.ref.WeakReference
import java.text.MessageFormat
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlin.math.min

/**
 *
 * 1. get last url domainRoute.
 * 2. domain speed test
 * 3. backup domain get domainRoute
 */
class DomainRouteManager(activity: Activity, val readyLatch: CountDownLatch) {

    companion object {
        /**
         * Shared by every instance; a cached pool starts a thread for each probe running at the
         * same time.
         */
        val executor = Executors.newCachedThreadPool()
        val mainHandler = Handler(Looper.getMainLooper())

        @JvmStatic
        fun responseToString(response: Response<*>): String? {
            // Returns an empty string when there is no error body, "<status message> <body text>"
            // such as "Not Found {...}" when there is, and null if reading the body fails.
            val errorBody = response.errorBody() ?: return ""
            return errorBody.let {
                try {
                    val sb = StringBuilder()
                    sb.append(response.raw().message)
                    sb.append(" ")

                    // use closes the body source after reading; the charset comes from
                    // Content-Type and falls back to UTF-8.
                    val text = it.source().use { source ->
                        source.readString(it.contentType()?.charset(Charsets.UTF_8) ?: Charsets.UTF_8)
                    }
                    sb.append(text)
                    sb.toString()
                } catch (e: IOException) {
                    null
                }
            }
        }

        @JvmStatic
        fun containsDomain(url: String?, routes: List<DomainEntry>): Boolean {
            // Both sides are normalised with formatUrl(..., true), stripped of leading and
            // trailing characters at or below space, and compared ignoring case; an empty routes
            // list gives false.
            val target = UrlUtils.formatUrl(url, true).trim { it <= ' ' }
            for (route in routes) {
                if (target.equals(UrlUtils.formatUrl(route.url, true).trim { it <= ' ' }, ignoreCase = true)) {
                    return true
                }
            }
            return false
        }
    }

    val domainConfig: String
    val activityRef: WeakReference<Activity>
    var routes: List<DomainEntry>?

    init {
        activityRef = WeakReference(activity)
        domainConfig = AppTestApp.testDomain
        // The "[]" default yields an empty list when nothing is stored, which fetchDomainRoute
        // then seeds from the configured domains.
        val json = AppTestApp.config.prefs!!.getString(AppTestApp.domainRoutesKey, "[]")
        routes = Gson().fromJson<Any>(json, DomainListTypeToken().type) as List<DomainEntry>?
    }

    @Throws(InterruptedException::class)
    fun fetchDomainRoute() : String? {
        // Waits until readyLatch reaches zero, then does blocking network I/O; an interrupt
        // propagates as InterruptedException.
        readyLatch.await()
        AppLog.debug("Fetch domain route")
        var domain: String? = null

        if (routes.isNullOrEmpty()) {
            val newRoutes : MutableList<DomainEntry> = ArrayList()
            // Splits on commas with any surrounding whitespace, and repeated commas count as one:
            // "a.com , b.com,,c.com" gives a.com, b.com and c.com.
            for (d in Pattern.compile("\\s*,[,\\s]*").split(domainConfig)) {
                val item = DomainEntry(0)
                item.url = d.trim { it <= ' ' }
                newRoutes.add(item)
            }
            routes = newRoutes
            AppTestApp.config.saveRoutes(newRoutes)
        }

        domain = resolveDomain(true)

        // Replacing an empty result with "NA" means this method never returns null or an empty
        // string.
        if (StringUtils.isEmpty(domain)) {
            domain = "NA"
        }
        return domain
    }

    /**
     * retry allows one backup-domain round; the recursive call passes false, so the recursion is
     * at most one level deep.
     */
    private fun resolveDomain(retry: Boolean) : String? {
        var domain: String? = null

        val lastUrl = AppTestApp.config.prefs!!.getString(AppTestApp.lastUrlKey, "")
        if(StringUtils.isNotEmpty(lastUrl)){
            val lastUrlTime: Long = AppTestApp.config.prefs!!.getLong(AppTestApp.lastTimeKey, -1)
            val now = Date().time
            // only re-test the last url when it was saved less than 24 hours ago
            if (lastUrlTime != -1L && now - lastUrlTime < (1000 * 60 * 60 * 24)) {
                // Retrofit requires a base URL ending in "/".
                val url = UrlUtils.formatUrl(lastUrl, true) + "/"
                val converterBuilder = GsonBuilder()
                converterBuilder.setLenient()
                val converter = converterBuilder.create()
                val clientBuilder = OkHttpClient.Builder()
                clientBuilder.addInterceptor(RouteInterceptor(0))
                // Timeouts of 3 s to connect and 5 s to read or write keep a dead last URL from
                // delaying the fallback for long.
                clientBuilder.connectTimeout(3L, TimeUnit.SECONDS)
                clientBuilder.readTimeout(5L, TimeUnit.SECONDS)
                clientBuilder.writeTimeout(5L, TimeUnit.SECONDS)
                val client = clientBuilder.build()
                val apiBuilder = Retrofit.Builder()
                apiBuilder.baseUrl(url)
                apiBuilder.addConverterFactory(GsonConverterFactory.create(converter))
                apiBuilder.client(client)

                val httpClient = apiBuilder.build().create(ApiClient::class.java)
                AppLog.info("Ready speed test last url: {}", lastUrl)
                val call = httpClient.request(AppTestApp.routePath, AppTestApp.routeQuery)

                try {
                    val response = call.execute()
                    val result = response.body()
                    if (response.raw().isSuccessful && result != null) {

                        val routes = result.payload.routes

                        // The fresh list is persisted and adopted even when lastUrl is missing
                        // from it, so the race below uses it.
                        AppTestApp.config.saveRoutes(routes)
                        this.routes = routes
                        if (containsDomain(lastUrl, routes)) {
                            domain = lastUrl
                        }else {
                            // last url is no longer part of the new domain route
                            val msg = MessageFormat.format("Last URL test failed: {0} already be removed from domainRoute", lastUrl)
                            ToastUtils.show(msg)
                        }
                    }else {
                        val msg = MessageFormat.format("Last URL test failed: {0}, response: {1}, will get new domainRoute", lastUrl, responseToString(response))
                        AppLog.warn(msg)
                        ToastUtils.show(msg)
                    }
                }catch (ex: Exception) {
                    AppLog.error("Domain route failed: $lastUrl", ex)
                    val msg = MessageFormat.format("Last URL test failed: {0}, error: {1}", lastUrl, ex.localizedMessage)
                    AppLog.warn(msg)
                    ToastUtils.show(msg)
                }
            }
        }

        if(StringUtils.isNotEmpty(domain)){
            AppLog.info("Fast domain: {}", domain)
            AppTestApp.config.domain = domain!!
            AppTestApp.config.saveDomain(domain, false)
            return domain
        }
        // Reached when the last URL was absent, stale or failed; the stored domain is blanked and
        // only written again if a later stage finds one.
        AppTestApp.config.saveDomain("", false)

        val currentRoutes = routes

        if (currentRoutes.isNullOrEmpty()) {
            ToastUtils.show("Domain route empty")
            return null
        } else {
            // Shuffles a copy so the stored order is untouched; a list of 50 yields 20 random
            // probes, a list of 7 yields all 7.
            val testRoutes: MutableList<DomainEntry> = ArrayList(currentRoutes)
            testRoutes.shuffle()
            val minSize = min(20, testRoutes.size)
            val test = testRoutes.subList(0, minSize)
            val taskList : MutableList<CompletableFuture<Any?>> = ArrayList(test.size)
            // routes that really got a task, index-aligned with taskList
            val testedRoutes : MutableList<DomainEntry> = ArrayList(test.size)
            for (domainRoute in test) {
                // Skipped domains get no task, which is why testedRoutes, not test, is indexed
                // alongside taskList.
                if (AppTestApp.skippedDomains.contains(UrlUtils.formatUrl(domainRoute.url, true))) {
                    continue
                }
                val httpClient = UrlUtils.buildRetrofit(domainRoute.url).create(ApiClient::class.java)
                AppLog.info("Ready speed test: {}", domainRoute.url)
                val call = httpClient.request(AppTestApp.routePath, AppTestApp.routeQuery)
                val fetcher = DomainRouteFetcher(this, call, domainRoute, 0)
                taskList.add(CompletableFuture.supplyAsync(fetcher, executor))
                testedRoutes.add(domainRoute)
            }
            val testSet = HashSet<Int>(test.size)
            var found = false
            // Busy-polls the futures until one succeeds, every started task is marked failed in
            // testSet, or none were started. After a recorded null result the for loop breaks and
            // the scan restarts at index 0.
            while (taskList.size > 0 && !found && testSet.size != taskList.size) {
                for (taskIdx in taskList.indices) {
                    val task = taskList[taskIdx]
                    if (!testSet.contains(taskIdx) && task.isDone) {
                        try {
                            // get() does not wait here because isDone was checked; an exception
                            // thrown inside the fetcher or a cancellation surfaces here and marks
                            // the task failed.
                            val result = task.get() as ApiResponse<*>?
                            if (result == null) {
                                AppLog.warn("Speed test failure: " + testedRoutes[taskIdx].url)
                                testSet.add(taskIdx)
                                break
                            } else {
                                found = true
                                // The winner's route list is persisted, while the in-memory routes
                                // keep the earlier list.
                                AppTestApp.config.saveRoutes((result.payload as DomainListHolder).routes)
                                domain = UrlUtils.formatUrl(testedRoutes[taskIdx].url, true)
                                AppLog.debug("Save new domain route")
                                break
                            }
                        } catch (ex: Exception) {
                            AppLog.error("Speed test failure: " + testedRoutes[taskIdx].url, ex)
                            testSet.add(taskIdx)
                        }
                    }
                }
            }

            // Cancel all task
            for (task in taskList) {
                // CompletableFuture.cancel does not interrupt a running supplier, so calls already
                // in flight still run to completion; cancel only settles the futures.
                task.cancel(true)
            }

            AppLog.debug("Speed test finished")
        }

        if(StringUtils.isNotEmpty(domain)){
            AppLog.info("Fast domain: {}", domain)
            AppTestApp.config.domain = domain!!
            // Here saveDomain gets true, while the last-URL path above passes false.
            AppTestApp.config.saveDomain(domain, true)
            return domain
        }else {
            if (retry) {
                val backupRoutes : MutableList<DomainEntry> = ArrayList()
                // Backup domains are parsed with the same comma rule as the seed list; every
                // backup is queried, with no 20-entry cap and no skippedDomains filter.
                for (backupUrl in Pattern.compile("\\s*,[,\\s]*").split(AppTestApp.backupDomains)) {
                    val item = DomainEntry(0)
                    item.url = backupUrl.trim { it <= ' ' }
                    backupRoutes.add(item)
                }

                val backupTasks : MutableList<CompletableFuture<Any?>> = ArrayList(backupRoutes.size)
                for (backupRoute in backupRoutes) {
                    val httpClient = UrlUtils.buildRetrofit(backupRoute.url).create(ApiClient::class.java)
                    AppLog.info("Ready fetch domain route from backup domain: {}", backupRoute.url)
                    val call = httpClient.request(AppTestApp.routePath, AppTestApp.routeQuery)
                    val fetcher = DomainRouteFetcher(this, call, backupRoute, 1)
                    backupTasks.add(CompletableFuture.supplyAsync(fetcher, executor))
                }


                val testSet = HashSet<Int>(backupRoutes.size)
                var newRoute: List<DomainEntry>? = null
                var done = false
                // Ends on the first non-null response, even one with an empty route list, or when
                // every backup has failed.
                while (!done && testSet.size != backupRoutes.size) {
                    for (taskIdx in backupTasks.indices) {
                        val task = backupTasks[taskIdx]
                        if (!testSet.contains(taskIdx) && task.isDone) {
                            try {
                                val result = task.get() as ApiResponse<*>?
                                val backupUrl = backupRoutes[taskIdx].url

                                if(result == null){
                                    AppLog.warn("Speed test failure: $backupUrl")
                                    testSet.add(taskIdx)
                                    break
                                }else {
                                    done = true
                                    newRoute = (result.payload as DomainListHolder).routes
                                    AppLog.info("Get new domain route from backup domain: {}", backupUrl)
                                    break
                                }
                            } catch (ex: Exception) {
                                AppLog.error("Speed test failure: " + backupRoutes[taskIdx].url, ex)
                                testSet.add(taskIdx)
                            }
                        }
                    }
                }
                // Cancel all task
                for (task in backupTasks) {
                    task.cancel(true)
                }

                AppLog.debug("backup domain get domain route done")

                // An empty or missing list leaves newContains false, so control falls through to
                // return null.
                if (newRoute.isNullOrEmpty()) {
                    ToastUtils.show("backup domain get domain route is empty")
                }
                // use the backup domain route only when it has domains the current route lacks
                val newContains = !newRoute.isNullOrEmpty() && HashSet(routes!!.map { UrlUtils.formatUrl(it.url, true) })
                    .containsAll(HashSet(newRoute.map { UrlUtils.formatUrl(it.url, true) })).not()

                // With routes {a, b}, a backup list {a, b} is a subset and gives null; {a, c}
                // brings c, so routes are replaced, saved and all stages rerun without a further
                // backup round.
                if (newContains) {
                    routes = newRoute
                    AppTestApp.config.saveRoutes(newRoute!!)
                    return resolveDomain(false)
                }
            }
        }

        // fetchDomainRoute turns this null into "NA".
        return null
    }
}
