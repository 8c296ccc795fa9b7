package app.metrics;

import java.util.Map;

/** Dropped-event counts per log source and reason, over a time window. */
public final class DroppedEventCounts {
    /**
     * The map is kept as passed, so later changes to it show here. Window bounds are in
     * milliseconds.
     */
    public final Map<String, Map<DropReason, Long>> dropped;
    public final long windowStartMs;
    public final long windowEndMs;

    public DroppedEventCounts(Map<String, Map<DropReason, Long>> dropped, long windowStartMs, long windowEndMs) {
        this.dropped = dropped;
        this.windowStartMs = windowStartMs;
        this.windowEndMs = windowEndMs;
    }
}
