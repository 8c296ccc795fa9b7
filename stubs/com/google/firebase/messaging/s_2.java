// Stands in for datatransport's ClientMetrics.Builder (obfuscated into this package): collects the counts and window.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

import app.metrics.DropReason;
import app.metrics.DroppedEventCounts;

public final class s_2 {
    public final int kind;
    public Map<String, Map<DropReason, Long>> dropped = new HashMap<>();
    public long windowStartMs;
    public long windowEndMs;

    public s_2(int kind) {
        this.kind = kind;
    }

    public DroppedEventCounts build() {
        return new DroppedEventCounts(dropped, windowStartMs, windowEndMs);
    }
}
