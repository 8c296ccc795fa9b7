// Stands in for the datatransport loadClientMetrics cursor function: reads the log_event_dropped rows into the metrics.
package com.google.firebase.messaging;

import android.database.Cursor;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import app.metrics.DropReason;
import app.store.EventStore;
import app.store.StatusListener;

public final class l_2 implements StatusListener {
    private final EventStore store;
    private final HashMap<Object, Object> counts;
    private final s_2 builder;
    public final int kind;

    public l_2(EventStore store, HashMap<Object, Object> counts, s_2 builder, int kind) {
        this.store = store;
        this.counts = counts;
        this.builder = builder;
        this.kind = kind;
    }

    /** Rows are (log_source, reason, events_dropped_count); the window runs from the last upload to now. */
    @SuppressWarnings("unchecked")
    @Override
    public Object apply(Object input) {
        Cursor cursor = (Cursor) input;
        while (cursor.moveToNext()) {
            String source = cursor.getString(0);
            Map<DropReason, Long> bySource = (Map<DropReason, Long>) counts.get(source);
            if (bySource == null) {
                bySource = new EnumMap<>(DropReason.class);
                counts.put(source, bySource);
            }
            bySource.put(DropReason.of(cursor.getInt(1)), cursor.getLong(2));
        }
        builder.dropped = (Map<String, Map<DropReason, Long>>) (Map<?, ?>) counts;
        builder.windowStartMs = store.lastMetricsUploadMs();
        builder.windowEndMs = store.clock.getTime();
        return builder.build();
    }
}
