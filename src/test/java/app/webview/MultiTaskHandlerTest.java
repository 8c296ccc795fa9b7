package app.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ClipDescription;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.guard.CrashGuard;
import app.ime.InputContentSource;
import app.keyboard.ContentInfoHolder;
import app.metrics.DropReason;
import app.metrics.DroppedEventCounts;
import app.rules.RuleEntry;
import app.rules.RuleSet;
import app.store.EventStore;
import app.upload.EventFlusher;
import prod.apptest.com.AppTestApp;

@RunWith(RobolectricTestRunner.class)
public class MultiTaskHandlerTest {
    /**
     * The store reads this clock through a lambda, and the test moves time by assigning to it.
     */
    private long now = 1_000_000;

    @Test
    public void cleanUpCountsTooOldRowsPerTransportThenDeletesInOneTransactionAndResetClearsTheCounts() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // Created at 1,000,000 with 600,000 passed in. At now 1,500,000 the rows before 900,000
        // count as too old.
        EventStore store = new EventStore(db, () -> now, new EventStore.Config(600_000));
        now = 1_500_000;
        // Rows 100, 399,999 and 5 are too old, and the row at exactly 900,000 stays.
        for (Object[] row : new Object[][]{{"a", 100}, {"a", 399_999}, {"a", 900_000}, {"b", 5}}) {
            db.execSQL("INSERT INTO events (transport_name, timestamp_ms) VALUES (?, ?)", row);
        }
        // The trigger makes the delete fail, and the counts written before it must roll back with
        // it, leaving log_event_dropped empty.
        db.execSQL("CREATE TRIGGER keep BEFORE DELETE ON events BEGIN SELECT RAISE(ABORT, 'kept'); END");
        try {
            new MultiTaskHandler(store, 13).execute();
            fail();
        } catch (RuntimeException expected) {
            assertEquals(0, DatabaseUtils.queryNumEntries(db, "log_event_dropped"));
        }
        db.execSQL("DROP TRIGGER keep");

        // Task 13 returns the number of deleted rows.
        assertEquals(3, new MultiTaskHandler(store, 13).execute());
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "events"));
        // Task 12 reads the counts per transport, with a window from store creation to now.
        DroppedEventCounts counts = (DroppedEventCounts) new MultiTaskHandler(store, 12).execute();
        assertEquals(Collections.singletonMap(DropReason.MESSAGE_TOO_OLD, 2L), counts.dropped.get("a"));
        assertEquals(Collections.singletonMap(DropReason.MESSAGE_TOO_OLD, 1L), counts.dropped.get("b"));
        assertEquals(1_000_000, counts.windowStartMs);
        assertEquals(1_500_000, counts.windowEndMs);

        now = 2_000_000;
        // Task 14 through EventFlusher clears the counts and starts a new window at the current
        // time.
        new MultiTaskHandler(new EventFlusher(store), 14).execute();
        counts = (DroppedEventCounts) new MultiTaskHandler(store, 12).execute();
        assertTrue(counts.dropped.isEmpty());
        assertEquals(2_000_000, counts.windowStartMs);
    }

    private RuleSet parse(String json, float... floats) throws IOException {
        byte[] header = json.getBytes("UTF-8");
        // File layout: a little-endian int header length, the JSON header, then the floats, also
        // little-endian.
        ByteBuffer bytes = ByteBuffer.allocate(4 + header.length + 4 * floats.length).order(ByteOrder.LITTLE_ENDIAN);
        bytes.putInt(header.length).put(header).asFloatBuffer().put(floats);
        File file = File.createTempFile("model", ".bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes.array());
        }
        RuleEntry entry = new RuleEntry("x", 2, null, null);
        // The saved file is checked only when parsing produced a rule set.
        new MultiTaskHandler(Collections.singletonList(entry), 0).onFileReady(file);
        if (entry.ruleSet != null) {
            assertEquals(new File(AppTestApp.instance.getFilesDir(), "rules/x_2_rule"), entry.ruleFile);
        }
        return entry.ruleSet;
    }

    @Test
    public void ruleFilesReadTensorsInSortedKeyOrderRenameKeysAndDiscardAllOnAShortFile() throws IOException {
        RuleSet.keyMapping.put("b", "c");
        try {
            // Keys are read in sorted order, so "a" takes floats 1 and 2 with shape [1, 2], and
            // "b" takes 3 and 4 and is renamed to "c".
            Map<String, app.rules.FloatVector> weights = parse("{\"b\":[2],\"a\":[1,2]}", 1, 2, 3, 4).weights;
            assertEquals(2, weights.size());
            assertArrayEquals(new int[]{1, 2}, weights.get("a").shape);
            assertArrayEquals(new float[]{1, 2}, weights.get("a").data, 0);
            assertArrayEquals(new float[]{3, 4}, weights.get("c").data, 0);
            // The shapes need three floats but only two are present, so the whole result is
            // discarded.
            assertNull(parse("{\"a\":[1],\"b\":[2]}", 1, 2));
            RuleSet.keyMapping.put("b", null);
            // A key mapped to null also gives no result, although the floats suffice.
            assertNull(parse("{\"a\":[1],\"b\":[1]}", 1, 2));
            // Once CrashGuard has recorded a throwable for RuleSet, the same mapping no longer
            // empties the result, and "b" is kept.
            CrashGuard.handleThrowable(new IllegalStateException(), RuleSet.class);
            assertTrue(parse("{\"b\":[1]}", 1).weights.containsKey("b"));
        } finally {
            RuleSet.keyMapping.clear();
            // The crashing set is static, so RuleSet is removed from it to keep later tests
            // unaffected.
            ReflectionHelpers.<Set<?>>getStaticField(CrashGuard.class, "crashing").remove(RuleSet.class);
        }
    }

    private static Object register(Bundle response) throws IOException {
        return new MultiTaskHandler(null, 0).then(Tasks.forResult(response));
    }

    private static String registerError(Bundle response) {
        try {
            register(response);
            throw new AssertionError();
        } catch (IOException e) {
            return e.getMessage();
        }
    }

    private static Bundle bundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    @Test
    public void registerResponsesGiveTheIdOrUnregisteredOrTheError() throws IOException {
        // registration_id wins even when an error is also present.
        Bundle both = bundle("registration_id", "token");
        both.putString("error", "RST");
        assertEquals("token", register(both));
        assertEquals("app", register(bundle("unregistered", "app")));
        // "RST" becomes INSTANCE_ID_RESET and other errors pass through. An empty or null bundle
        // gives SERVICE_NOT_AVAILABLE.
        assertEquals("INSTANCE_ID_RESET", registerError(bundle("error", "RST")));
        assertEquals("TOO_MANY", registerError(bundle("error", "TOO_MANY")));
        assertEquals("SERVICE_NOT_AVAILABLE", registerError(new Bundle()));
        assertEquals("SERVICE_NOT_AVAILABLE", registerError(null));
    }

    @Test
    public void anErrorReportIsSavedOnlyWhenEnabled() throws Exception {
        File reports = new File(AppTestApp.instance.getFilesDir(), "reports");
        // With false nothing is written. With true one report file appears, with the type and
        // detail split at the colon.
        new MultiTaskHandler("crash:boom", 0).onCompleted(false);
        assertFalse(reports.exists());
        new MultiTaskHandler("crash:boom", 0).onCompleted(true);
        File[] files = reports.listFiles();
        assertEquals(1, files.length);
        String text = new String(java.nio.file.Files.readAllBytes(files[0].toPath()), "UTF-8");
        assertTrue(text, text.contains("\"type\":\"crash\"") && text.contains("\"detail\":\"boom\""));
    }

    @Test
    public void committedContentReachesTheViewWithItsInfoOnApi31AndBelow() {
        Uri content = Uri.parse("content://pics/1");
        InputContentSource source = new InputContentSource() {
            public Uri getContentUri() { return content; }
            public ClipDescription getDescription() { return new ClipDescription("pic", new String[]{"image/png"}); }
            public Uri getLinkUri() { return Uri.parse("https://link"); }
            public Object getInputContentInfo() { return new Bundle(); }
            public void requestPermission() { }
        };
        int sdk = Build.VERSION.SDK_INT;
        // Each pass restores SDK_INT. On 31 and below, the info carries the input method source,
        // the link URI and a copy of the options plus the input content info, while the caller's
        // bundle stays unchanged.
        for (int api : new int[]{31, 30}) {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", api);
            try {
                View view = new View(RuntimeEnvironment.getApplication());
                ContentInfoCompat[] got = new ContentInfoCompat[1];
                ViewCompat.setOnReceiveContentListener(view, new String[]{"image/*"}, (v, info) -> {
                    got[0] = info;
                    return null;
                });
                Bundle options = bundle("k", "v");
                assertTrue(new MultiTaskHandler(view, 0).commitContent(new ContentInfoHolder(source), 1, options));
                assertEquals(content, got[0].getClip().getItemAt(0).getUri());
                assertEquals(ContentInfoCompat.SOURCE_INPUT_METHOD, got[0].getSource());
                assertEquals(Uri.parse("https://link"), got[0].getLinkUri());
                assertEquals("v", got[0].getExtras().getString("k"));
                assertTrue(got[0].getExtras().containsKey("androidx.core.view.extra.INPUT_CONTENT_INFO"));
                assertFalse(options.containsKey("androidx.core.view.extra.INPUT_CONTENT_INFO"));
            } finally {
                ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
            }
        }
    }
}
