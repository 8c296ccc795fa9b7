/*
 * Runs event-store maintenance inside database transactions: reading dropped-event counts,
 * deleting events older than the cleanup age, resetting dropped-event metrics and rescheduling
 * persisted events. onFileReady turns a downloaded weights file into a RuleSet and hands it, with
 * each rule entry, to a FileCallback, downloading a rule file first when it is missing. The
 * remaining methods relay ad-ID, install-attribution, task, token and input-method results to the
 * activity, web view or other target. Each method casts target to its own expected type, so target
 * and kind must be paired to match the callback that will be invoked.
 */
package app.webview

import app.components.ComponentContainer
import app.compat.ContentInfoApi31
import app.content.ContentInfo
import app.content.ContentInfoBuilder
import app.content.ContentPayload
import app.content.ContentSender
import app.defaults.Defaults
import app.dialog.UpdateListener
import app.download.ConfigListener
import app.download.DownloadTask
import app.event.PersistedEvent
import app.factory.ValueListener
import app.fetch.IdFetcher
import app.fetch.TokenFetcher
import app.func.Predicate
import app.guard.CrashGuard
import app.keyboard.ContentInfoHolder
import app.util.StringUtils
import app.metrics.DroppedEventCounts
import app.metrics.DropReason
import app.report.ParsedUrl
import app.rules.FloatVector
import app.rules.RuleEntry
import app.rules.RuleFileLoader
import app.rules.RuleSet
import app.storage.Logger
import app.store.EventStore
import app.store.StatusListener
import app.supply.ResultSupplier
import app.sync.CompletionListener
import app.tasks.FileCallback
import app.tasks.TaskRunner
import app.upload.EventFlusher
import app.upload.StoreWrapper
import android.content.ClipData
import android.content.Intent
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.Log
import android.view.View
import androidx.core.view.ContentInfoCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import com.adjust.sdk.Adjust
import com.adjust.sdk.OnDeviceIdsRead
import com.fm.openinstall.listener.AppInstallListener
import com.fm.openinstall.model.AppData
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.HashMap
import java.util.concurrent.ScheduledFuture
import kotlin.text.Charsets
import org.json.JSONObject
import prod.apptest.com.AppTestApp
import prod.apptest.com.activity.X5_Activity

/**
 * Callback adapter for several SDK and framework interfaces; [kind] selects
 * the behaviour where one method serves more than one use.
 */
class MultiTaskHandler(@JvmField val target: Any?, @JvmField val kind: Int) :
    OnDeviceIdsRead,
    AppInstallListener,
    ConfigListener,
    ResultSupplier,
    ValueListener,
    Continuation<Any?, Any?>,
    OnCompleteListener<Any?>,
    CompletionListener,
    StatusListener,
    UpdateListener
{
    // The no-argument form makes create return Defaults.DEFAULT, because create ignores kind and
    // returns target.
    constructor() : this(Defaults.DEFAULT, 17)

    // Kinds 12 to 14 wrap their work in one transaction that commits only if no statement throws,
    // since endTransaction without setTransactionSuccessful rolls back.
    override fun execute(): Any? {
        val source = target
        when (kind) {
            12 -> {
                val store = source as EventStore
                val builder = com.google.firebase.messaging.s_2(4)
                val counts = HashMap<Any?, Any?>()
                val database = store.getDatabase()
                database.beginTransaction()
                val result: DroppedEventCounts
                try {
                    // The value withCursor returns is cast to DroppedEventCounts and returned
                    // after the commit.
                    result = EventStore.withCursor(
                        database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()),
                        com.google.firebase.messaging.l_2(store, counts, builder, 4)
                    ) as DroppedEventCounts
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return result
            }
            13 -> {
                val store = source as EventStore
                // Cutoff example: a clock at 1,000,000 ms and a cleanupAgeMs of 600,000 give
                // 400,000. An event stamped 399,999 is counted and deleted, while one at 400,000
                // is kept.
                val cutoff = store.clock.getTime() - store.config.cleanupAgeMs
                val database = store.getDatabase()
                database.beginTransaction()
                val deleted: Int
                try {
                    val args = arrayOf(cutoff.toString())
                    // Per-transport counts are read before the delete, and apply below records
                    // each as a MESSAGE_TOO_OLD drop. The metrics therefore match the rows removed
                    // in the same transaction.
                    EventStore.withCursor(
                        database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                            args),
                        MultiTaskHandler(store, 16)
                    )
                    deleted = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return deleted
            }
            14 -> {
                val store = (source as EventFlusher).store as EventStore
                val database = store.getDatabase()
                database.beginTransaction()
                try {
                    // Clearing the dropped-event counts and stamping the upload time commit
                    // together, so a failure in either leaves both unchanged.
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime())
                        .execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return null
            }
            else -> {
                val wrapper = source as StoreWrapper
                // Each persisted event the store's transaction query returns is rescheduled with
                // the fixed arguments 1 and false.
                for (event in (wrapper.store as EventStore).runInTransaction(Predicate(22)) as Iterable<PersistedEvent>) {
                    wrapper.scheduler.schedule(event, 1, false)
                }
                return null
            }
        }
    }

    // Cursor handler for kind 16, used by the age cleanup. Each row gives a count and a transport
    // name, recorded as that many drops; an empty cursor records nothing.
    override fun apply(o: Any?): Any? {
        val cursor = o as Cursor
        val store = target as EventStore
        while (cursor.moveToNext()) {
            val count = cursor.getInt(0)
            val transportName = cursor.getString(1)
            store.recordDropped(count, DropReason.MESSAGE_TOO_OLD, transportName)
        }
        return null
    }

    override fun onFileReady(file: File) {
        val ruleEntries = target as List<RuleEntry>
        // File layout: 4-byte little-endian JSON length, a JSON table of tensor shapes,
        // then the float data of each tensor in sorted key order.
        val weights: HashMap<String, FloatVector>? = run parse@{
            if (!CrashGuard.isCrashing(RuleFileLoader::class.java)) {
                try {
                    try {
                        val stream = FileInputStream(file)
                        // The whole file is read into memory, sized by available() at open time.
                        val available = stream.available()
                        val input = DataInputStream(stream)
                        val bytes = ByteArray(available)
                        input.readFully(bytes)
                        input.close()
                        // A file shorter than the 4-byte header, or shorter than the header plus
                        // the declared JSON length, yields null.
                        if (available >= 4) {
                            val header = ByteBuffer.wrap(bytes, 0, 4)
                            header.order(ByteOrder.LITTLE_ENDIAN)
                            val jsonLength = header.int
                            // Example: a header value of 20 puts the JSON at bytes 4 to 23 and the
                            // first tensor at offset 24.
                            var offset = jsonLength + 4
                            if (available >= offset) {
                                val json = JSONObject(String(bytes, 4, jsonLength, Charsets.UTF_8))
                                val names = json.names()
                                val keys = Array(names.length()) { names.getString(it) }
                                // Sorting makes tensor order independent of JSON key order, so
                                // tensors are read alphabetically, with key a before key b.
                                keys.sort()
                                val result = HashMap<String, FloatVector>()
                                for (key in keys) {
                                    val shapeArray = json.getJSONArray(key)
                                    val shape = IntArray(shapeArray.length())
                                    // The element count is the product of the shape. Shape [2, 3]
                                    // gives 6 floats, or 24 bytes, so a tensor starting at 24 ends
                                    // at 48, where the next one begins.
                                    var count = 1
                                    for (index in shape.indices) {
                                        shape[index] = shapeArray.getInt(index)
                                        count *= shape[index]
                                    }
                                    val byteCount = count * 4
                                    val end = offset + byteCount
                                    // A tensor running past the bytes read discards the whole map,
                                    // not just that tensor.
                                    if (end > available) {
                                        return@parse null
                                    }
                                    val buffer = ByteBuffer.wrap(bytes, offset, byteCount)
                                    buffer.order(ByteOrder.LITTLE_ENDIAN)
                                    val vector = FloatVector(shape)
                                    buffer.asFloatBuffer().get(vector.data, 0, count)
                                    result[key] = vector
                                    offset = end
                                }
                                return@parse result
                            }
                        }
                    } catch (e: Exception) {
                    }
                } catch (t: Throwable) {
                    // Exceptions raised while parsing are dropped by the inner catch and give
                    // null; only other throwables reach CrashGuard.
                    CrashGuard.handleThrowable(t, RuleFileLoader::class.java)
                }
            }
            null
        }
        // Keys listed in the rule set's mapping are renamed; a key mapped to null discards everything.
        val renamed: HashMap<String, FloatVector>? = run rename@{
            if (weights != null) {
                val result = HashMap<String, FloatVector>()
                val mapping: Map<String, String>?
                if (!CrashGuard.isCrashing(RuleSet::class.java)) {
                    // The mapping falls back to null, leaving every key unchanged, when RuleSet is
                    // flagged as crashing or reading keyMapping throws.
                    mapping = try {
                        RuleSet.keyMapping
                    } catch (t: Throwable) {
                        CrashGuard.handleThrowable(t, RuleSet::class.java)
                        null
                    }
                } else {
                    mapping = null
                }
                for ((name, vector) in weights) {
                    var key = name
                    // Keys absent from the mapping keep their name. If two names map to the same
                    // key, whichever is iterated last overwrites the other.
                    if (mapping != null && mapping.containsKey(name)) {
                        key = mapping[name] ?: return@rename null
                    }
                    result[key] = vector
                }
                return@rename result
            }
            null
        }
        // A RuleSet constructor that throws gives no RuleSet, and then no rule entry is processed.
        val ruleSet: RuleSet? = if (renamed != null) {
            try {
                RuleSet(renamed)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        if (ruleSet != null) {
            for (entry in ruleEntries) {
                // Each entry's rule file is named useCase_versionId_rule inside the loader's
                // directory; for example, use case x with version 3 gives x_3_rule.
                val fileName = entry.useCase + "_" + entry.versionId + "_rule"
                val callback = FileCallback(entry, ruleSet, 2)
                val ruleFile = File(RuleFileLoader.getDirectory(), fileName)
                val ruleUrl = entry.ruleUrl
                // A missing file with a known URL is downloaded, and the callback runs through the
                // download. Otherwise the callback gets the file at once, whether or not it
                // exists.
                if (ruleUrl != null && !ruleFile.exists()) {
                    DownloadTask(ruleUrl, ruleFile, callback).execute()
                    continue
                }
                callback.onFileReady(ruleFile)
            }
        }
    }

    override fun create(container: ComponentContainer): Any? {
        return target
    }

    // Only when enabled is the target string parsed and written under its key, and only if both
    // type and detail were parsed. Parse exceptions are dropped.
    override fun onCompleted(enabled: Boolean) {
        val data = target as String?
        if (enabled) {
            try {
                val parsed = ParsedUrl(data)
                if (parsed.type != null && parsed.detail != null) {
                    Logger.write(parsed.key, parsed.toString())
                }
            } catch (e: Exception) {
            }
        }
    }

    // Builds a ContentInfo from the input method's content and offers it to the target view.
    // Returns true only when ContentSender.performReceiveContent returns null, and false when the
    // permission request fails.
    fun commitContent(info: ContentInfoHolder, flags: Int, options: Bundle?): Boolean {
        var extras = options
        val sdkInt = Build.VERSION.SDK_INT
        var handled = false
        // The grant flag asks for read permission on the content URI, requested only on API 25 and
        // above; if that request fails, nothing is inserted.
        if (sdkInt >= Build.VERSION_CODES.N_MR1 && (flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                info.impl.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return handled
            }
            val parcelable = info.impl.getInputContentInfo() as Parcelable
            // The caller's bundle is copied rather than changed before the content info is added
            // to it.
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        val description = info.impl.getDescription()
        val source = info.impl
        val clip = ClipData(description, ClipData.Item(source.getContentUri()))
        val builder: ContentInfoBuilder
        // API 31 and above build through ContentInfoApi31; older versions fill a ContentPayload
        // directly. Both use the input-method source.
        if (sdkInt >= Build.VERSION_CODES.S) {
            builder = ContentInfoApi31(clip, ContentInfoCompat.SOURCE_INPUT_METHOD)
        } else {
            val payload = ContentPayload()
            builder = payload
            payload.clip = clip
            payload.source = ContentInfoCompat.SOURCE_INPUT_METHOD
        }
        builder.setLinkUri(source.getLinkUri())
        builder.setExtras(extras)
        val contentInfo: ContentInfo = builder.build()
        if (ContentSender.performReceiveContent(target as View, contentInfo) == null) {
            handled = true
        }
        return handled
    }

    // Kind 3 reads through an IdFetcher and every other kind through a TokenFetcher. An
    // interrupted fetch returns null instead of throwing.
    override fun get(): Any? {
        when (kind) {
            3 -> {
                val fetcher = target as IdFetcher
                var value: String? = null
                try {
                    value = fetcher.fetch()
                } catch (e: InterruptedException) {
                }
                return value
            }
            else -> {
                val fetcher = target as TokenFetcher
                var value: String? = null
                try {
                    value = fetcher.fetch()
                } catch (e: InterruptedException) {
                }
                return value
            }
        }
    }

    // For kinds other than 9 and 10, the target is a ScheduledFuture, cancelled without
    // interrupting a run already in progress.
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            9 -> com.google.firebase.messaging.B_2.b(target as Intent)
            10 -> (target as com.google.firebase.messaging.D_2).b.trySetResult(null)
            else -> (target as ScheduledFuture<*>).cancel(false)
        }
    }

    // Fires an adjust-init CustomEvent in the page carrying the app token, the Google ad ID and
    // the Adjust ID. Either ID is passed as an empty value when it is null or empty.
    override fun onGoogleAdIdRead(googleAdId: String?) {
        val view = (target as AppWebChromeClient).activity.webView
        val token = AppTestApp.adjustAppToken
        val gpsAdId = if (StringUtils.isNullOrEmpty(googleAdId)) "" else googleAdId
        val adid = Adjust.getAdid()
        val adjustId = if (!StringUtils.isNullOrEmpty(adid)) adid else ""
        view!!.loadUrl("javascript:(function() { var e = new CustomEvent('adjust-init',{detail:{ad_app_token:'" +
            token + "',gps_adid:'" + gpsAdId + "',ad_id:'" + adjustId + "'}}); document.dispatchEvent(e)})()")
    }

    override fun onInstallFinish(data: AppData?, error: com.fm.openinstall.model.Error?) {
        val activity = target as X5_Activity
        // Only a successful install result with data is acted on; it goes to TaskRunner kind 10 on
        // the main looper after 5 seconds. Errors and null data are ignored.
        if (error == null && data != null) {
            Handler(Looper.getMainLooper()).postDelayed(TaskRunner(activity, data, 10), 5000L)
        }
    }

    // Turns the response bundle into a result, with registration_id taking priority, then
    // unregistered. An error of RST becomes INSTANCE_ID_RESET and any other error is thrown with
    // its own text. A null bundle, or one with none of these keys, throws SERVICE_NOT_AVAILABLE.
    override fun then(task: Task<Any?>): Any? {
        // getResult rethrows an IOException from a failed task as that same IOException.
        val apiResponse = task.getResult(IOException::class.java) as Bundle?
            ?: throw IOException("SERVICE_NOT_AVAILABLE")
        val responseId = apiResponse.getString("registration_id")
        if (responseId != null) return responseId
        val unregistered = apiResponse.getString("unregistered")
        if (unregistered != null) return unregistered
        val error = apiResponse.getString("error")
        if ("RST" == error) {
            throw IOException("INSTANCE_ID_RESET")
        }
        if (error != null) {
            throw IOException(error)
        }
        Log.w("FirebaseMessaging", "Unexpected response: $apiResponse", Throwable())
        throw IOException("SERVICE_NOT_AVAILABLE")
    }
}
