/*
 * Runs one of many small jobs chosen by kind, casting target and payload to the types that kind
 * expects; a wrong type throws ClassCastException. The kinds cover crash-guarded event logging,
 * view-tree indexing, attribution events injected into a WebView, saving images, status bar
 * colouring, one-shot provider wiring, executor and task completion, and applying token refresh
 * results. Several kinds hand off to a second TaskRunner with another kind posted to the UI
 * thread, for example 6 then 7 and 19 then 20. In each pair the first part runs on the calling
 * thread and the second on the UI thread.
 */
package app.tasks

import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.StrictMode
import android.util.Base64
import android.util.Log
import android.util.Pair
import android.view.View
import android.view.WindowManager
import android.webkit.URLUtil
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.HandlerCompat
import androidx.profileinstaller.ProfileInstallerInitializer
import app.webview.BrowserActivity
import app.webview.ColorJsBridge
import app.webview.UiTask
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustSessionSuccess
import com.facebook.login.widget.LoginButton
import com.fm.openinstall.model.AppData
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.m_2
import com.hjq.toast.ToastUtils
import common.AppSettings
import common.AttributionIdsLoader
import common.Hashing
import common.SettingsLoader
import components.LazySet
import components.OptionalProvider
import core.AppEvent
import app.util.AppLog
import core.DeviceIds
import core.EventLogger
import app.util.StringUtils
import crash.CrashGuard
import errors.ErrorsHelper
import executors.SettableResult
import executors.ThreadConfig
import futures.CallbackHolder
import gateway.GatewayClient
import gateway.GatewayEventType
import gateway.GatewaySender
import graph.EventJsonBuilder
import graph.GraphEventType
import inject.ValueProvider
import intents.IntentHandler
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.ArrayList
import java.util.Date
import java.util.Random
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import kotlin.text.Charsets
import logging.LogWriter
import login.LoginEventLogger
import org.json.JSONException
import org.json.JSONObject
import prod.apptest.com.AppTestApp
import prod.apptest.com.R
import prod.apptest.com.activity.X5_Activity
import prod.apptest.com.js.AppsFlyerLogCallback
import purchases.IndexingRequests
import purchases.PurchaseHistoryClient
import sdk.ApiResponse
import sdk.BaseButton
import sdk.LogCategory
import sdk.LoggerConfig
import sdk.RequestBatch
import sdk.RequestCallback
import sdk.SdkException
import sdk.SessionToken
import sdk.TokenRefreshCallback
import sdk.TokenRefresher
import statusbar.StatusBarStyle
import strictmode.FragmentViolation
import tokens.TokenLookup
import work.ContextTask
import work.SerialRunner

/**
 *  TaskRunner - 按 kind 分发执行的任务
 *
 *  target 与 payload 的实际类型由 kind 决定。
 */
class TaskRunner(
    val target: Any?,
    val payload: Any?,
    val kind: Int
) : Runnable {

    /**
     * Secondary constructor takes the payload first and a String target second, then forwards them
     * in the primary order.
     */
    constructor(payload: Any?, target: String?, kind: Int) : this(target, payload, kind)

    private fun jsStringLiteral(value: String?): String =
        JSONObject.quote(value).replace("%", "\\u0025")

    /**
     * Adds a provider to a LazySet under the set's lock. Before values exists, the provider is
     * queued in providers; afterwards its value is resolved at once and added.
     */
    private fun addProvider() {
        val lazySet = target as LazySet
        val provider = payload as ValueProvider
        synchronized(lazySet) {
            // 值集合尚未创建时先保存 provider，否则直接取值加入
            if (lazySet.values == null) {
                lazySet.providers.add(provider)
            } else {
                lazySet.values.add(provider.get())
            }
        }
    }

    /**
     * Dispatches on kind; any kind not listed below falls to the final branch, which delivers
     * request callbacks and token refresh results.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Logs an event named by target with Bundle parameters unless CrashGuard has
                // disabled ClickEventLogger; failures are reported against that class.
                if (!CrashGuard.isDisabled(ClickEventLogger::class.java)) {
                    try {
                        val eventName = target as String
                        val parameters = payload as Bundle
                        // Takes the context from LoggerConfig and builds a new EventLogger for
                        // every event.
                        val context = LoggerConfig.getContext()
                        EventLogger(context, null).logEvent(eventName, parameters)
                    } catch (th: Throwable) {
                        CrashGuard.report(th, ClickEventLogger::class.java)
                    }
                }
            }
            1 -> {
                if (!CrashGuard.isDisabled(ViewClickTracker::class.java)) {
                    try {
                        val tracker = target as ViewClickTracker
                        val timerTask = payload as TimerTask
                        try {
                            // Cancelling the old timer first keeps a single timer running per
                            // tracker.
                            val oldTimer = tracker.timer
                            if (oldTimer != null) {
                                oldTimer.cancel()
                            }

                            // Clearing the last hash makes the next view tree count as changed, so
                            // kind 2 sends it even if it matches the one sent before.
                            tracker.lastTreeHash = null

                            val timer = Timer()
                            // Runs timerTask at once and then every 1000 ms until the timer is
                            // cancelled.
                            timer.scheduleAtFixedRate(timerTask, 0L, 1000L)
                            tracker.timer = timer
                        } catch (e: Exception) {
                            Log.e(ViewClickTracker.TAG, "Error scheduling indexing job", e)
                        }
                    } catch (th: Throwable) {
                        CrashGuard.report(th, ViewClickTracker::class.java)
                    }
                }
            }
            2 -> {
                if (!CrashGuard.isDisabled(ViewClickTracker::class.java)) {
                    try {
                        // Hashes the serialized view tree as UTF-8 with MD5 and builds the
                        // indexing request from the tree, the current token and the logger
                        // version.
                        val viewTree = target as String
                        val tracker = payload as ViewClickTracker
                        val bytes = viewTree.toByteArray(Charsets.UTF_8)
                        val md5Hash: String? = Hashing.computeHash("MD5", bytes)
                        val token = TokenLookup.getCurrent()

                        // 视图树未变化时不重复上报
                        if (md5Hash == null || md5Hash != tracker.lastTreeHash) {
                            // The hash travels with the request; a null hash always takes this
                            // branch, so the tree is sent every time hashing yields null.
                            tracker.sendIndexingRequest(
                                IndexingRequests.build(viewTree, token, LoggerConfig.getVersion()),
                                md5Hash
                            )
                        }
                    } catch (th: Throwable) {
                        CrashGuard.report(th, ViewClickTracker::class.java)
                    }
                }
            }
            3 -> {
                // Dispatches an adjust-init DOM event in the WebView page carrying the Adjust app
                // token and the session's adid, with an empty string when adid is empty. Nothing
                // happens while no WebView exists.
                val appTestApp = target as AppTestApp
                val webView = appTestApp.webView
                if (webView != null) {
                    val adid = (payload as AdjustSessionSuccess).adid
                    val script =
                        String.format(
                            "javascript:(function() { var e = new CustomEvent('adjust-init',{detail:{ad_app_token:'%s',ad_id:'%s'}}); document.dispatchEvent(e)})()",
                            AppTestApp.adjustAppToken,
                            (if (StringUtils.isEmpty(adid)) "" else adid)
                        )
                    webView.loadUrl(script)
                }
            }
            4 -> {
                // Same event as kind 3, with the adid taken from the attribution result instead.
                val appTestApp = target as AppTestApp
                val webView = appTestApp.webView
                if (webView != null) {
                    val adid = (payload as AdjustAttribution).adid
                    val script =
                        String.format(
                            "javascript:(function() { var e = new CustomEvent('adjust-init',{detail:{ad_app_token:'%s',ad_id:'%s'}}); document.dispatchEvent(e)})()",
                            AppTestApp.adjustAppToken,
                            (if (StringUtils.isEmpty(adid)) "" else adid)
                        )
                    webView.loadUrl(script)
                }
            }
            5 -> {
                // Asks the media scanner to index the saved file, then shows the saved-to-gallery
                // toast.
                val browserActivity = target as BrowserActivity
                val fromFile = payload as File
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(fromFile))
                browserActivity.sendBroadcast(intent)
                ToastUtils.show(browserActivity.getResources().getText(R.string.saved_to_gallery))
            }
            6 -> {
                val image = target as String
                val browserActivity = payload as BrowserActivity
                // A valid URL goes to url2bitmap; anything else is treated as base64 data with an
                // optional prefix ending in a comma.
                if (URLUtil.isValidUrl(image)) {
                    browserActivity.url2bitmap(image)
                } else {
                    // If the text has no comma, indexOf returns -1, the substring starts at 0 and
                    // the whole string is decoded.
                    val base64Data =
                        image.substring(image.indexOf(",") + 1)   //截取逗号之后的 base64 数据
                    val storageRoot =
                        Environment.getExternalStorageDirectory().toString()   //获取 SDCard目录
                    val cameraDir =
                        storageRoot + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator
                    // The file name is the current time in milliseconds plus .png, so saves made
                    // in different milliseconds get different names.
                    val fileName = System.currentTimeMillis()
                        .toString() + ".png"
                    val file = File(cameraDir, fileName)
                    val filePath = file.toString()
                    val imageBytes: ByteArray = Base64.decode(base64Data, Base64.DEFAULT)
                    val length = imageBytes.size
                    var i = 0
                    while (i < length) {
                        var value = imageBytes[i].toInt()
                        if (value <= 0) {
                            value += 256
                            imageBytes[i] = value.toByte()
                        }
                        i += 1
                    }
                    try {
                        // use closes the stream even when writing throws; the exception then
                        // reaches the catch below.
                        val out: OutputStream = FileOutputStream(filePath)
                        out.use {
                            it.write(imageBytes)
                            it.flush()

                            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                            val uri: Uri = Uri.fromFile(file)
                            intent.setData(uri)

                            // The scan broadcast and the toast are posted to the UI thread as kind
                            // 7 after the bytes are written and flushed.
                            browserActivity.runOnUiThread(
                                TaskRunner(
                                    browserActivity,
                                    intent,
                                    7
                                )
                            )
                        }
                    } catch (e: java.lang.Exception) {
                        // On failure the error is logged and UiTask kind 5 is posted to the UI
                        // thread.
                        AppLog.error("save base64 image failed", e)
                        browserActivity.runOnUiThread(
                            UiTask(
                                browserActivity,
                                5
                            )
                        )
                    }
                }
            }
            7 -> {
                // UI-thread half of kind 6: broadcasts the prepared scan intent and shows the
                // toast.
                val browserActivity = target as BrowserActivity
                val intent = payload as Intent
                browserActivity.sendBroadcast(intent)
                ToastUtils.show(browserActivity.getResources().getText(R.string.saved_to_gallery))
            }
            8 -> {
                val colorBridge = payload as ColorJsBridge
                val colorText = target as String
                // parseColor throws IllegalArgumentException for text it cannot parse, and nothing
                // in this branch catches it.
                val color: Int = Color.parseColor(colorText)
                // 按亮度判断是否为浅色
                val isLight = ((Color.blue(color) * 15) +
                        ((Color.green(color) * 75) + (Color.red(color) * 38))) shr 7 > 225
                val window = colorBridge.activity.window
                val attributes = window.attributes
                val flags = attributes.flags
                // Status bar changes apply only when the window is not fullscreen.
                if ((flags and WindowManager.LayoutParams.FLAG_FULLSCREEN) <= 0) {
                    // The translucent flag must be cleared and system bar backgrounds drawn for
                    // setStatusBarColor to take effect.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.setStatusBarColor(color)
                    val contentView = window.findViewById<View>(android.R.id.content)
                    if (contentView != null) {
                        contentView.foreground = null
                    }
                    // isLight selects the status bar icon style for a light or dark background.
                    StatusBarStyle.helper.apply(window, isLight)
                }
            }
            9 -> {
                // Clears the waiting flag, empties the session and the pending data, then calls
                // awaitLatch with the latch; loader.stop runs only after awaitLatch returns.
                val x5_activity = target as X5_Activity
                val countDownLatch = payload as CountDownLatch
                x5_activity.waitingForResult = false
                // AppTestApp.instance must already be set, otherwise !! throws.
                val app = AppTestApp.instance!!
                app.setSession("", false)
                x5_activity.pendingData = ""
                x5_activity.awaitLatch(countDownLatch)
                x5_activity.loader.stop()
            }
            10 -> {
                // Dispatches an openinstall-init event whose detail is JSON.parse of the install
                // data. Because the data arrives as a quoted JS string, it must itself be JSON
                // text; for example {"a":1} reaches JSON.parse as "{\"a\":1}".
                val x5_activity: BrowserActivity = target as X5_Activity
                val webView = x5_activity.webView!!
                val data = (payload as AppData).data
                val script =
                    String.format(
                        "javascript:(function() { var e = new CustomEvent('openinstall-init',{detail:JSON.parse(%s)}); document.dispatchEvent(e)})()",
                        jsStringLiteral(data)
                    )
                webView.loadUrl(script)
            }
            // Delivers the retrieved Typeface to the font callback.
            11 -> {
                (target as ResourcesCompat.FontCallback).onFontRetrieved(payload as Typeface)
            }
            12 -> {
                // Copies skuSet into a new list and queries purchase history with it, passing the
                // payload runnable along.
                if (!CrashGuard.isDisabled(PurchaseHistoryClient::class.java)) {
                    try {
                        val client = target as PurchaseHistoryClient
                        val runnable = payload as Runnable
                        val properties = ArrayList(client.skuSet)
                        client.queryHistory(properties, runnable)
                    } catch (th: Throwable) {
                        CrashGuard.report(th, PurchaseHistoryClient::class.java)
                    }
                }
            }
            13 -> {
                if (!CrashGuard.isDisabled(GatewaySender::class.java)) {
                    try {
                        // Sends a one-element list of custom app events through GatewayClient.
                        // GatewaySender and GatewayClient each have their own CrashGuard check and
                        // report.
                        val applicationId = target as String
                        val event = payload as AppEvent
                        val appEvents: List<*> = listOf(event)
                        if (!CrashGuard.isDisabled(GatewayClient::class.java)) {
                            try {
                                GatewayClient.INSTANCE.send(
                                    GatewayEventType.CUSTOM_APP_EVENTS,
                                    applicationId,
                                    appEvents
                                )
                            } catch (th: Throwable) {
                                CrashGuard.report(th, GatewayClient::class.java)
                            }
                        }
                    } catch (th: Throwable) {
                        CrashGuard.report(th, GatewaySender::class.java)
                    }
                }
            }
            14 -> {
                val optionalProvider = target as OptionalProvider
                val valueProvider = payload as ValueProvider
                // provide() may succeed only once: a delegate other than EMPTY_PROVIDER means a
                // provider was already installed.
                if (optionalProvider.delegate !== OptionalProvider.EMPTY_PROVIDER) {
                    throw IllegalStateException("provide() can be called only once.")
                }

                // The handler is taken and cleared and the delegate installed in one locked step,
                // so only one caller can take the handler.
                val handler = synchronized(optionalProvider) {
                    val current = optionalProvider.handler
                    optionalProvider.handler = null
                    optionalProvider.delegate = valueProvider
                    current
                }
                // The handler is called outside the lock with the new provider.
                handler!!.handle(valueProvider)
            }
            15 -> addProvider()
            16 -> {
                val config = target as ThreadConfig
                // Sets the priority and, when present, a StrictMode policy on the current thread
                // before running the payload runnable, so both apply while it runs.
                Process.setThreadPriority(config.priority)
                val policy = config.threadPolicy
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                (payload as Runnable).run()
            }
            17 -> {
                // The callable's result or its Exception completes the holder's SettableResult;
                // throwables that are not Exceptions propagate instead.
                val callable = target as Callable<*>
                val holder = payload as CallbackHolder
                try {
                    val call = callable.call()
                    (holder.completer as SettableResult).setResult(call)
                } catch (e: Exception) {
                    (holder.completer as SettableResult).setException(e)
                }
            }
            18 -> {
                if (!CrashGuard.isDisabled(LoginEventLogger::class.java)) {
                    try {
                        val loginLogger = target as LoginEventLogger
                        val bundle = payload as Bundle
                        // Logs a login heartbeat event with the given bundle, guarded by
                        // CrashGuard for LoginEventLogger.
                        loginLogger.eventLogger.log("fb_mobile_login_heartbeat", bundle)
                    } catch (th: Throwable) {
                        CrashGuard.report(th, LoginEventLogger::class.java)
                    }
                }
            }
            19 -> {
                val applicationId = target as String
                val loginButton: BaseButton = payload as LoginButton
                // Settings are queried on the current thread, then kind 20 applies them on the
                // button activity's UI thread.
                val settings = SettingsLoader.query(applicationId, false)
                loginButton.activity.runOnUiThread(
                    TaskRunner(
                        loginButton,
                        settings,
                        20
                    )
                )
            }
            20 -> {
                val loginButton = target as LoginButton
                if (!CrashGuard.isDisabled(loginButton)) {
                    // Null settings do nothing; h receives the message only when the settings are
                    // enabled and the button is visible.
                    val settings = payload as AppSettings?
                    if (settings != null) {
                        try {
                            if (settings.enabled && loginButton.visibility == View.VISIBLE) {
                                loginButton.h(settings.message)
                            }
                        } catch (th: Throwable) {
                            CrashGuard.report(th, loginButton)
                        }
                    }
                }
            }
            21 -> {
                val violation = payload as FragmentViolation
                // Logs the violation under the FragmentStrictMode tag with the target name, then
                // rethrows it on this thread.
                val message = "Policy violation with PENALTY_DEATH in " + (target as String)
                Log.e("FragmentStrictMode", message, violation)
                throw violation
            }
            22 -> {
                val intentHandler = target as IntentHandler
                val intent = payload as Intent
                intentHandler.handle(intent)
            }
            23 -> {
                // The result of a() completes the task source, and any Exception fails it instead.
                val taskCompletionSource = payload as TaskCompletionSource<Any?>
                val firebaseMessaging = target as FirebaseMessaging
                try {
                    taskCompletionSource.setResult(firebaseMessaging.a())
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
            }
            24 -> {
                // Same as kind 23, with an m_2 instance as the source of the result.
                val taskCompletionSource = payload as TaskCompletionSource<Any?>
                val source = target as m_2
                try {
                    taskCompletionSource.setResult(source.a())
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
            }
            25 -> {
                val runnable = payload as Runnable
                val runner = target as SerialRunner
                try {
                    // runner.next() runs in finally, so the serial runner moves on even if the
                    // runnable throws.
                    runnable.run()
                } finally {
                    runner.next()
                }
            }
            // Marks the job finished with needsReschedule set to false, so JobScheduler does not
            // retry it.
            26 -> {
                (target as JobInfoSchedulerService).jobFinished(payload as JobParameters, false)
            }
            27 -> {
                // The cast only checks the target type and throws ClassCastException for anything
                // else.
                target as ProfileInstallerInitializer
                // On API 28 and later the main-looper handler is an async one.
                val handler = if (Build.VERSION.SDK_INT >= 28) {
                    HandlerCompat.createAsync(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                val random = Random()
                // nextInt is 0..999, so the delay is 5000..5999 ms. For example, 250 gives 5250 ms.
                val nextInt = random.nextInt(1000)
                // ContextTask kind 1 runs with the payload context on the main looper after the
                // delay.
                val task = ContextTask(payload as Context, 1)
                val delay = nextInt + 5000
                handler.postDelayed(task, delay.toLong())
            }
            28 -> {
                val ctx = payload as Context
                val appId = target as String
                val instance = LoggerConfig.INSTANCE
                if (!CrashGuard.isDisabled(instance)) {
                    try {
                        val attributionIds = AttributionIdsLoader.get(ctx)
                        // The last ping time is stored per app under appId followed by ping; 0
                        // means no install ping has been recorded.
                        val prefs = ctx.getSharedPreferences("com.facebook.sdk.attributionTracking", 0)
                        val pingKey = appId + "ping"
                        val lastPingTime = prefs.getLong(pingKey, 0L)
                        val attrJson: JSONObject = try {
                            EventJsonBuilder.build(
                                GraphEventType.MOBILE_INSTALL_EVENT, attributionIds,
                                DeviceIds.get(ctx),
                                LoggerConfig.limitTracking(ctx), ctx
                            )
                        } catch (e: JSONException) {
                            // SdkException is caught by the Exception handler below, so a JSON
                            // failure is swallowed and no ping is sent.
                            throw SdkException("An error occurred while publishing install.", e)
                        }
                        // install_referrer is added only when a referrer is available.
                        val referrer = AppsFlyerLogCallback.installReferrer()
                        if (referrer != null) {
                            attrJson.put("install_referrer", referrer)
                        }
                        // For example, appId 123 posts to 123/activities.
                        val endpoint = String.format("%s/activities", appId)
                        // requests must be set; otherwise !! throws, and the Exception handler
                        // below swallows it.
                        LoggerConfig.requests!!
                        // With a ping already recorded, the || short-circuits and the request is
                        // never executed.
                        val request = ErrorsHelper.newPostRequest(null, endpoint, attrJson, null)
                        // 只在首次且上报成功时记录上报时间
                        if (lastPingTime != 0L || request.executeAndWait().error != null) {
                            // 已上报过或有错误，跳过
                        } else {
                            val editor = prefs.edit()
                            editor.putLong(pingKey, System.currentTimeMillis())
                            editor.apply()
                            LogWriter.log(LogCategory.APP_EVENTS, "w0.y", "MOBILE_APP_INSTALL has been logged")
                        }
                    } catch (e: Exception) {
                        // 静默吞异常
                    } catch (th: Throwable) {
                        // Throwables that are not Exceptions are reported to CrashGuard against
                        // LoggerConfig.INSTANCE.
                        CrashGuard.report(th, instance)
                    }
                }
            }
            else -> {
                // 先回调各请求结果，再用刷新结果更新当前令牌
                val callbacks = target as ArrayList<Pair<RequestCallback, ApiResponse>>
                val requests = payload as RequestBatch
                for (pair in callbacks) {
                    val first = pair.first
                    val second = pair.second
                    first.onCompleted(second)
                }
                // Each refresh callback replaces the current token only when one exists with the
                // same user id and the refresh produced new permissions, a new access token or a
                // nonzero expiresAt.
                for (refreshCallback in requests.callbacks as ArrayList<TokenRefreshCallback>) {
                    val token = refreshCallback.token
                    val refreshResult = refreshCallback.refreshResult
                    val permissionsCallSucceeded = refreshCallback.permissionsCallSucceeded
                    val permissions = refreshCallback.permissions
                    val declinedPermissions = refreshCallback.declinedPermissions
                    val expiredPermissions = refreshCallback.expiredPermissions
                    val refresher = refreshCallback.refresher
                    val accessToken = refreshResult.d as String?
                    val expiresAt = refreshResult.a
                    val dataAccessExpirationTime = refreshResult.c as Long?
                    val graphDomain = refreshResult.e as String?
                    try {
                        val tokenSource = TokenRefresher.tokenSource
                        if (tokenSource.tokenHolder().currentToken != null) {
                            val current = tokenSource.tokenHolder().currentToken
                            if ((current?.userId) == token.userId &&
                                (permissionsCallSucceeded.get() || accessToken != null || expiresAt != 0)
                            ) {
                                var expires = token.expires
                                // a is an absolute expiry in seconds. Otherwise b is added as
                                // seconds to the current time, for example b = 3600 gives now plus
                                // 3,600,000 ms. When both are 0, the old expiry stays.
                                if (refreshResult.a != 0) {
                                    expires = Date(refreshResult.a * 1000L)
                                } else if (refreshResult.b != 0) {
                                    val time = Date().time
                                    expires = Date(refreshResult.b * 1000L + time)
                                }
                                // Values missing from the refresh fall back to the old token; the
                                // permission lists are replaced only when the permissions call
                                // succeeded.
                                val newToken = SessionToken(
                                    accessToken ?: token.token,
                                    token.applicationId,
                                    token.userId,
                                    if (permissionsCallSucceeded.get()) permissions else token.permissions,
                                    if (permissionsCallSucceeded.get()) declinedPermissions else token.declinedPermissions,
                                    if (permissionsCallSucceeded.get()) expiredPermissions else token.expiredPermissions,
                                    token.source,
                                    expires,
                                    Date(),
                                    if (dataAccessExpirationTime != null) Date(dataAccessExpirationTime * 1000L) else token.dataAccessExpirationTime,
                                    graphDomain ?: token.graphDomain
                                )
                                tokenSource.tokenHolder().setCurrentToken(newToken, true)
                            }
                        }
                    } finally {
                        // The refreshing flag is cleared in finally, whether the token was
                        // replaced, left unchanged or the update threw.
                        refresher.refreshing.set(false)
                    }
                }
            }
        }
    }
}
