/*
 * Runs one of several unrelated jobs on whatever thread executes it: the integer type, fixed at
 * construction, picks a branch in run(), and the three untyped fields target, arg and extra carry
 * that branch's inputs, with a different meaning in each branch. Each constructor fills those
 * fields for one type, and run() casts them back, so a type paired with the wrong field contents
 * fails with a ClassCastException. The branches include sending a message id bundle through a
 * client and attaching a completion listener, downloading a file and launching its installation,
 * running a Callable and posting the result to a Handler, starting an animator, routing
 * measurement events, making an HTTP GET whose outcome goes back through deliverResponse, fetching
 * an app instance id, and replaying lifecycle callbacks up to a recorded state. The helpers
 * installApk and deliverResponse read arg and target too, so they only work for the types that put
 * a Context or an a1_2 there.
 */
package app.task

import A1.a_2
import A1.j_2
import A1.q_2
import A1.s_2
import M.k0_2
import U1.C0_2
import U1.G0_2
import U1.H1_2
import U1.L1_2
import U1.P1_2
import U1.Q1_2
import U1.Q_2
import U1.a1_2
import U1.b1_2
import U1.d_2
import U1.h1_2
import U1.p0_2
import U1.t0_2
import U1.u1_2
import U1.w_2
import android.animation.ValueAnimator
import android.app.ProgressDialog
import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.text.TextUtils
import android.view.View
import androidx.core.content.FileProvider
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsAnimationCompat.BoundsCompat
import androidx.fragment.app.X_2
import com.google.android.gms.common.api.internal.LifecycleCallback
import com.google.android.gms.common.api.internal.Y_2
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.measurement.zzad
import com.google.android.gms.internal.measurement.zzb
import com.google.android.gms.internal.measurement.zzc
import com.google.android.gms.internal.measurement.zzcy
import com.google.android.gms.internal.measurement.zzdo
import com.google.android.gms.internal.measurement.zzfr
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.hjq.toast.ToastUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InterruptedIOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference
import okhttp3.OkHttpClient
import okhttp3.Request
import prod.apptest.com.R

class TaskRunner : Runnable {
    // Selects which task run() performs
    @JvmField
    val type: Int

    /**
     * Main input per branch, for example the latch in type 0, the download URL string in type 1,
     * the Handler in type 2, the animator in type 3, a t0_2 in types 4 to 7, an a1_2 in type 8, an
     * h1_2 in types 9 to 11 and the fragment in type 14 and above.
     */
    @JvmField
    var target: Any? = null

    /**
     * Second input per branch, for example a Context in types 0 and 1, a Callable in type 2, a
     * View in type 3, a URL in type 8, an AtomicReference in type 9, an L1_2 in types 10 and 11
     * and a LifecycleCallback in type 14 and above.
     */
    @JvmField
    var arg: Any? = null

    /**
     * Third input per branch, for example the message in type 0, the ProgressDialog in type 1, the
     * Consumer in type 2, L1_2 app info in types 4, 5, 7 and 9, a Bundle in type 11 and the
     * saved-state key in type 14 and above.
     */
    @JvmField
    var extra: Any? = null

    /**
     * Leaves all three input fields null, so callers using this form must assign the fields that
     * the chosen type casts before calling run().
     */
    constructor(type: Int) {
        this.type = type
    }

    /**
     * Builds a type 0 runner; the message goes to extra and the latch to target, matching the
     * casts in branch 0.
     */
    constructor(context: Context, message: a_2, latch: CountDownLatch) : this(0) {
        arg = context
        extra = message
        this.target = latch
    }

    /**
     * Note the argument order target, arg, extra, type; the fields are stored as given, with no
     * check against the type.
     */
    constructor(target: Any?, arg: Any?, extra: Any?, type: Int) : this(type) {
        this.arg = arg
        this.extra = extra
        this.target = target
    }

    /**
     * Builds a type 8 runner; appId is only checked with checkNotEmpty, which throws if it is null
     * or empty, and is not stored.
     */
    constructor(uploader: a1_2, appId: String, url: URL, callback: z1.i_2) : this(8) {
        this.target = uploader
        Preconditions.checkNotEmpty(appId)
        arg = url
        extra = callback
    }

    /**
     * Builds a type 3 runner: the view goes to arg, the bounds callback to extra and the animator
     * to target.
     */
    constructor(view: View, animation: WindowInsetsAnimationCompat, callback: BoundsCompat, animator: ValueAnimator) : this(3) {
        arg = view
        extra = callback
        this.target = animator
    }

    /**
     * Any type outside 0 to 14 falls into the else branch, which casts target to Y_2.
     */
    override fun run() {
        when (type) {
            // When neither "google.message_id" nor "message_id" is set, no request is sent and an
            // already completed null Task is used. The listener is then attached in both cases, so
            // the completion path is the same either way.
            0 -> {
                val message = extra as a_2
                val intent = message.a
                val messageId = intent.getStringExtra("google.message_id")
                // TextUtils.isEmpty treats both null and "" as empty, so an empty id counts the
                // same as a missing one.
                val noMessageId = TextUtils.isEmpty(messageId ?: intent.getStringExtra("message_id"))
                var productId: Int? = null
                val result: Task<*>
                if (noMessageId) {
                    result = Tasks.forResult(null)
                } else {
                    val bundle = Bundle()
                    bundle.putString("google.message_id", messageId ?: intent.getStringExtra("message_id"))
                    // The product id is only added when the intent really has that extra, so the
                    // default of 0 is never sent.
                    if (intent.hasExtra("google.product_id")) {
                        productId = intent.getIntExtra("google.product_id", 0)
                    }
                    if (productId != null) {
                        bundle.putInt("google.product_id", productId)
                    }
                    bundle.putBoolean("supports_message_handled", true)
                    val client = s_2.a(arg as Context?)
                    // Incrementing d under the client's lock gives concurrent runners distinct
                    // ids; the postfix form returns the old value, so if d was 5 the request uses
                    // 5 and d becomes 6.
                    val requestId = synchronized(client) {
                        client.d++
                    }
                    result = client.b(q_2(requestId, 2, bundle, 0))
                }
                val executor = j_2.b
                val latch = target as CountDownLatch?
                result.addOnCompleteListener(executor, f3.c_2(latch, 1))
            }
            1 -> {
                // Downloads the update APK and starts its installation
                val context = arg as Context
                val progressDialog = extra as ProgressDialog
                val client = OkHttpClient()
                val builder = Request.Builder()
                // Plain GET with no request body.
                builder.method("GET", null)
                builder.url(target as String)
                val request = builder.build()
                try {
                    val response = client.newCall(request).execute()
                    val body = response.body!!
                    response.use {
                        if (!response.isSuccessful) {
                            ToastUtils.show(context.resources.getString(R.string.download_failed))
                        } else {
                            // Progress is tracked in whole MiB by integer division: a content
                            // length of 5,500,000 bytes gives a max of 5, and an unknown length of
                            // -1 gives 0.
                            progressDialog.max = body.contentLength().toInt() / 1048576
                            val file = File(context.getExternalFilesDir(null), "update.apk")
                            body.source().inputStream().use { input ->
                                FileOutputStream(file).use {
                                    val buffer = ByteArray(1024)
                                    var total = 0
                                    // Copies in 1024-byte chunks until read returns -1 at end of
                                    // stream.
                                    while (true) {
                                        val read: Int = input.read(buffer)
                                        if (read == -1) {
                                            break
                                        }
                                        // An interrupt during the 1 ms pause per chunk restores
                                        // the interrupt flag and becomes an
                                        // InterruptedIOException. That is an IOException, so the
                                        // outer catch shows the failure toast.
                                        try {
                                            Thread.sleep(1)
                                            it.write(buffer, 0, read)
                                            it.flush()
                                            total += read
                                            // Also whole MiB: after 3,000,000 bytes the dialog
                                            // shows 2.
                                            progressDialog.progress = total / 1048576
                                        } catch (unused: InterruptedException) {
                                            Thread.currentThread().interrupt()
                                            throw InterruptedIOException()
                                        }
                                    }
                                    // Called inside the output stream's use block, after the last
                                    // chunk; every write was already flushed, and the stream
                                    // itself closes only after this call returns.
                                    installApk(file)
                                }
                            }
                        }
                    }
                } catch (e: IOException) {
                    ToastUtils.show(context.resources.getString(R.string.download_failed))
                }
                // Reached after a failed response, a finished download or a caught IOException, so
                // the dialog is dismissed on each of those paths.
                progressDialog.dismiss()
            }
            // Any Exception from the Callable is swallowed and leaves result null. The result,
            // wrapped with the consumer, is then posted to the Handler either way.
            2 -> {
                var result: Any? = null
                try {
                    result = (arg as Callable<Any?>).call()
                } catch (unused: Exception) {
                }
                val consumer = extra as androidx.core.util.Consumer<Any?>?
                val reply = C2.a_2(consumer, result, 7)
                (target as Handler).post(reply)
            }
            // k0_2.h is given the view and callback before the animator starts, so that call comes
            // first.
            3 -> {
                val callback = extra as BoundsCompat?
                k0_2.h(arg as View?, callback)
                (target as ValueAnimator).start()
            }
            // Calls W() first, then picks i or D on service.a depending on whether property.c.d()
            // returns null.
            4 -> {
                val service = target as t0_2
                service.a.W()
                val property = arg as d_2
                val value = property.c.d()
                val appInfo = extra as L1_2?
                if (value == null) {
                    service.a.i(property, appInfo)
                } else {
                    service.a.D(property, appInfo)
                }
            }
            // A "_cmp" event whose "_cis" parameter is "referrer broadcast" or "referrer API" is
            // logged and renamed to "_cmpx", keeping its parameters and other fields. The event
            // then either goes through the per-app sandbox or straight to service.z.
            5 -> {
                val service = target as t0_2
                var event = arg as w_2
                val isConsentEvent = "_cmp" == event.a
                val host = service.a
                if (isConsentEvent) {
                    val params = event.b
                    if (params != null) {
                        val paramBundle = params.a
                        if (paramBundle.size() != 0) {
                            val source: String? = paramBundle.getString("_cis")
                            if ("referrer broadcast" == source || "referrer API" == source) {
                                host.zzj().s.c("Event has been filtered ", event.toString())
                                event = w_2("_cmpx", event.b, event.c, event.d)
                            }
                        }
                    }
                }
                val eventName = event.a
                val configStore = host.a
                val util = host.i
                H1_2.l(configStore)
                val appInfo = extra as L1_2
                val appId: String? = appInfo.a
                if (!TextUtils.isEmpty(appId)) {
                    var sandbox: zzb? = null
                    // getOrDefault with a null default makes an app without a stored config take
                    // the direct path at the end.
                    val config = configStore.o.getOrDefault(appId, null) as zzfr.zzd?
                    if (config != null && config.zza() != 0) {
                        val configAppId = appInfo.a
                        host.zzj().u.c("EES config found for", configAppId)
                        val sandboxStore = host.a
                        H1_2.l(sandboxStore)
                        if (!TextUtils.isEmpty(configAppId)) {
                            sandbox = sandboxStore.q.get(configAppId) as zzb?
                        }
                        // With a config but no loaded sandbox, the event is forwarded unchanged.
                        if (sandbox == null) {
                            host.zzj().u.c("EES not loaded for", configAppId)
                            service.z(event, appInfo)
                            return
                        }
                        // A zzc thrown by the sandbox is logged and treated like "not applied", so
                        // the original event is still forwarded.
                        val applied = try {
                            H1_2.l(util)
                            val eventParams = Q1_2.I(event.b.f(), true)
                            // The mapped name is used when G0_2.c finds one; otherwise the event's
                            // own name goes to the sandbox.
                            val mappedName: String? = G0_2.c(eventName, G0_2.c, G0_2.a)
                            sandbox.zza(zzad(mappedName ?: eventName, event.d, eventParams))
                        } catch (e: zzc) {
                            host.zzj().f.d("EES error. appId, eventName", appInfo.b, eventName)
                            false
                        }
                        if (!applied) {
                            host.zzj().u.c("EES was not applied to event", eventName)
                            service.z(event, appInfo)
                            return
                        }
                        // If the sandbox edited the event, the edited version is forwarded instead
                        // of the original, and each event it created is forwarded after it. One
                        // input can therefore produce several z calls.
                        if (sandbox.zzd()) {
                            host.zzj().u.c("EES edited event", eventName)
                            H1_2.l(util)
                            service.z(Q1_2.x(sandbox.zza().zzb()), appInfo)
                        } else {
                            service.z(event, appInfo)
                        }
                        if (sandbox.zzc()) {
                            for (created: zzad in sandbox.zza().zzc()) {
                                host.zzj().u.c("EES logging created event", created.zzb())
                                H1_2.l(util)
                                service.z(Q1_2.x(created), appInfo)
                            }
                        }
                        // Returning here keeps the fallback call below from forwarding the same
                        // event a second time.
                        return
                    }
                }
                // Reached when the app id is empty or no config with a nonzero zza() exists.
                service.z(event, appInfo)
            }
            6 -> {
                val service = target as t0_2
                service.a.W()
                service.a.k(arg as w_2?, extra as String?)
            }
            // Same pattern as type 4: W() first, then r with batch.b when batch.d() is null,
            // otherwise m with the whole batch.
            7 -> {
                val service = target as t0_2
                service.a.W()
                val batch = arg as P1_2
                val value = batch.d()
                val appInfo = extra as L1_2?
                if (value == null) {
                    service.a.r(batch.b, appInfo)
                } else {
                    service.a.m(batch, appInfo)
                }
            }
            // Redirects are not followed, so a 3xx status is delivered as it is. responseCode
            // stays 0 if the failure comes before getResponseCode. An IOException is delivered as
            // the error with no body, and any other Throwable is delivered with neither, then
            // rethrown.
            8 -> {
                val scheduler = ((target as a1_2).a as p0_2).q
                p0_2.d(scheduler)
                scheduler.A()
                var responseCode = 0
                var connection: HttpURLConnection? = null
                var headers: Map<String, List<String>>? = null
                var responseBody: ByteArray? = null
                try {
                    val url = arg as URL?
                    val openConnection = zzcy.zza().zza(url, "client-measurement")
                    if (openConnection !is HttpURLConnection) {
                        throw IOException("Failed to obtain HTTP connection")
                    }
                    openConnection.setDefaultUseCaches(false)
                    openConnection.setConnectTimeout(60000)
                    openConnection.setReadTimeout(61000)
                    openConnection.setInstanceFollowRedirects(false)
                    openConnection.setDoInput(true)
                    // Assigned only after setup succeeds, so an earlier failure has no connection
                    // to disconnect.
                    connection = openConnection
                    responseCode = connection.getResponseCode()
                    headers = connection.getHeaderFields()
                    responseBody = a1_2.s(connection)
                } catch (e: IOException) {
                    connection?.disconnect()
                    deliverResponse(responseCode, e, null, headers)
                    return
                } catch (e: Throwable) {
                    connection?.disconnect()
                    deliverResponse(responseCode, null, null, headers)
                    throw e
                }
                connection?.disconnect()
                deliverResponse(responseCode, null, responseBody, headers)
            }
            9 -> fetchAppInstanceId()
            // Like fetchAppInstanceId, but the result goes to the callback in the finally block.
            // The callback therefore receives null when consent is denied, the binder is missing
            // or the remote call fails.
            10 -> {
                val appInfo = arg as L1_2?
                val callback = extra as zzdo?
                val service = target as h1_2
                var appInstanceId: String? = null
                try {
                    try {
                        // The remote call happens only when ANALYTICS_STORAGE consent is granted;
                        // otherwise the stored id is cleared with null.
                        if (service.m().z().i(C0_2.ANALYTICS_STORAGE)) {
                            val binder = service.d
                            if (binder == null) {
                                service.zzj().f.b("Failed to get app instance id")
                            } else {
                                Preconditions.checkNotNull(appInfo)
                                appInstanceId = binder.q(appInfo)
                                if (appInstanceId != null) {
                                    service.p().R(appInstanceId)
                                    service.m().o.i(appInstanceId)
                                }
                                service.G()
                            }
                        } else {
                            service.zzj().r.b("Analytics storage consent denied; will not get app instance id")
                            service.p().R(null as String?)
                            service.m().o.i(null as String?)
                        }
                    } catch (e: RemoteException) {
                        service.zzj().f.c("Failed to get app instance id", e)
                    }
                } finally {
                    service.n().R(appInstanceId, callback)
                }
            }
            // A missing binder is only logged. checkNotNull throws NullPointerException for null
            // app info, which the RemoteException handler does not catch.
            11 -> {
                val appInfo = arg as L1_2?
                val service = target as h1_2
                val binder = service.d
                if (binder == null) {
                    service.zzj().f.b("Failed to send default event parameters to service")
                } else {
                    try {
                        Preconditions.checkNotNull(appInfo)
                        binder.c_3(appInfo, extra as Bundle?)
                    } catch (e: RemoteException) {
                        service.zzj().f.c("Failed to send default event parameters to service", e)
                    }
                }
            }
            // Logs completion, then passes the job parameters from target to the u1_2 held by the
            // holder.
            12 -> {
                val holder = arg as f3.c_2<*>
                (extra as Q_2).u.b("AppMeasurementJobService processed last upload request.")
                (holder.b as u1_2).b(target as JobParameters?)
            }
            // The operation is removed and j0.a_2.c runs only while the list still contains it, so
            // running this again does nothing.
            13 -> {
                val operations = arg as MutableList<Any?>
                val operation = extra as X_2?
                if (operations.contains(operation)) {
                    operations.remove(operation)
                    j0.a_2.c(operation!!.c.view, operation.a)
                }
            }
            // Replays callbacks in order up to the recorded state: a state of 3 gives onCreate,
            // onStart and onResume, a state of 5 gives all five, and 0 gives none. onCreate gets
            // the saved bundle under the key in extra, or null when nothing was saved.
            14 -> {
                val fragment = target as com.google.android.gms.common.api.internal.X_2
                val state = fragment.b
                val callback = arg as LifecycleCallback
                if (state > 0) {
                    val savedState = fragment.c
                    callback.onCreate(if (savedState != null) savedState.getBundle(extra as String?) else null as Bundle?)
                }
                if (fragment.b >= 2) {
                    callback.onStart()
                }
                if (fragment.b >= 3) {
                    callback.onResume()
                }
                if (fragment.b >= 4) {
                    callback.onStop()
                }
                if (fragment.b >= 5) {
                    callback.onDestroy()
                }
            }
            else -> {
                // Same replay as type 14, but using Y_2's d0 as the state and e0 as the saved
                // bundle.
                val fragment = target as Y_2
                val state = fragment.d0
                val callback = arg as LifecycleCallback
                if (state > 0) {
                    val savedState = fragment.e0
                    callback.onCreate(if (savedState != null) savedState.getBundle(extra as String?) else null as Bundle?)
                }
                if (fragment.d0 >= 2) {
                    callback.onStart()
                }
                if (fragment.d0 >= 3) {
                    callback.onResume()
                }
                if (fragment.d0 >= 4) {
                    callback.onStop()
                }
                if (fragment.d0 >= 5) {
                    callback.onDestroy()
                }
            }
        }
    }

    /**
     * Runs while holding ref's monitor, so the notify in finally is legal and wakes a thread
     * waiting on ref. The early return for a missing binder also passes through finally, leaving
     * ref unchanged.
     */
    private fun fetchAppInstanceId() {
        val ref = arg as AtomicReference<String?>
        synchronized(ref) {
            try {
                val service = target as h1_2
                if (service.m().z().i(C0_2.ANALYTICS_STORAGE)) {
                    val binder = service.d
                    if (binder == null) {
                        service.zzj().f.b("Failed to get app instance id")
                        return
                    }
                    Preconditions.checkNotNull(extra as L1_2?)
                    // The id is stored in ref before it is saved through p() and m(), so a woken
                    // waiter sees the same value.
                    ref.set(binder.q(extra as L1_2?))
                    val id = ref.get()
                    if (id != null) {
                        service.p().R(id)
                        service.m().o.i(id)
                    }
                    service.G()
                    return
                }
                service.zzj().r.b("Analytics storage consent denied; will not get app instance id")
                service.p().R(null as String?)
                service.m().o.i(null as String?)
                ref.set(null)
            } catch (e: RemoteException) {
                (target as h1_2).zzj().f.c("Failed to get app instance id", e)
            } finally {
                (ref as Object).notify()
            }
        }
    }

    /**
     * Reads arg as a Context, so it only works from branches where arg holds one. From Android N,
     * a content URI from FileProvider with authority packageName + ".fileProvider" is used,
     * because file URIs exposed to another app throw there. The read-grant flag lets the installer
     * open that URI.
     */
    fun installApk(apkFile: File) {
        val intent = Intent()
        intent.action = Intent.ACTION_INSTALL_PACKAGE
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val context = arg as Context
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setDataAndType(FileProvider.getUriForFile(context, context.packageName + ".fileProvider", apkFile), "application/vnd.android.package-archive")
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive")
        }
        context.startActivity(intent)
    }

    /**
     * Packs the status, error and body, plus this runner as c, into a b1_2 and hands it to the
     * scheduler from zzl().
     */
    fun deliverResponse(statusCode: Int, error: IOException?, responseBody: ByteArray?, responseHeaders: Map<String, List<String>>?) {
        val scheduler = (target as a1_2).zzl()
        val callback = b1_2(0)
        callback.c = this
        callback.b = statusCode
        callback.d = error
        callback.e = responseBody
        scheduler.x(callback)
    }
}
