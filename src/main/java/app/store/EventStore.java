package app.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import app.metrics.DropReason;

/** The event store: pending events, their transport contexts and the dropped-event counters. */
public class EventStore implements EventStoreSource, EventStoreState {
    /**
     * Gives the current time in milliseconds, used to seed the last-upload time.
     */
    public interface Clock {
        long getTime();
    }

    public static final class Config {
        public final long cleanupAgeMs;

        public Config(long cleanupAgeMs) {
            this.cleanupAgeMs = cleanupAgeMs;
        }
    }

    public final Clock clock;
    public final Config config;
    private final SQLiteDatabase database;

    public EventStore(SQLiteDatabase database, Clock clock, Config config) {
        this.database = database;
        this.clock = clock;
        this.config = config;
        // IF NOT EXISTS makes construction repeatable on an existing database without losing its
        // rows.
        database.execSQL("CREATE TABLE IF NOT EXISTS transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL)");
        database.execSQL("CREATE TABLE IF NOT EXISTS events (_id INTEGER PRIMARY KEY, context_id INTEGER, transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL)");
        // The key on (log_source, reason) keeps one counter row per pair, which recordDropped
        // updates in place.
        database.execSQL("CREATE TABLE IF NOT EXISTS log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL, events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))");
        database.execSQL("CREATE TABLE IF NOT EXISTS global_log_event_state (last_metrics_upload_ms INTEGER PRIMARY KEY)");
        // Seeds exactly one row on first creation, so lastMetricsUploadMs always has a value to
        // read.
        if (DatabaseUtils.queryNumEntries(database, "global_log_event_state") == 0) {
            ContentValues values = new ContentValues();
            values.put("last_metrics_upload_ms", clock.getTime());
            database.insert("global_log_event_state", null, values);
        }
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /** Runs the function over the cursor and closes it. */
    public static Object withCursor(Cursor cursor, StatusListener function) {
        try {
            return function.apply(cursor);
        } finally {
            // Closed even when the function throws.
            cursor.close();
        }
    }

    /** Runs the function over the database in one transaction. */
    public Object runInTransaction(StatusListener function) {
        database.beginTransaction();
        try {
            Object result = function.apply(database);
            // Only reached if the function returns normally; on a throw, endTransaction rolls
            // everything back.
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    /** Adds count to the dropped-event counter of this log source and reason. */
    public void recordDropped(int count, DropReason reason, String logSource) {
        // The reason is stored by ordinal, so reordering DropReason would change the meaning of
        // stored counts.
        String[] key = {logSource, String.valueOf(reason.ordinal())};
        runInTransaction(db -> {
            // The check and the write share one transaction, so the row cannot appear between
            // them.
            boolean known = DatabaseUtils.queryNumEntries(database, "log_event_dropped", "log_source = ? AND reason = ?", key) > 0;
            if (known) {
                // Adds to the existing count instead of replacing it; a zero count leaves it
                // unchanged.
                database.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
                        new Object[]{count, key[0], key[1]});
            } else {
                ContentValues values = new ContentValues();
                values.put("log_source", logSource);
                values.put("reason", reason.ordinal());
                values.put("events_dropped_count", count);
                database.insert("log_event_dropped", null, values);
            }
            return null;
        });
    }

    /** When the metrics were last uploaded (or the store created). */
    public long lastMetricsUploadMs() {
        // Reads the single row seeded by the constructor; longForQuery throws if the table is
        // empty.
        return DatabaseUtils.longForQuery(database, "SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", null);
    }
}
