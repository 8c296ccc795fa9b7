package app.metrics;

/** Why events were dropped; the ordinal is the number stored in log_event_dropped.reason. */
public enum DropReason {
    REASON_UNKNOWN, MESSAGE_TOO_OLD, CACHE_FULL, PAYLOAD_TOO_BIG, MAX_RETRIES_REACHED, INVALID_PAYLOAD, SERVER_ERROR;

    /**
     * Out-of-range numbers fall back to REASON_UNKNOWN; for example, -1 and 7 both give it.
     */
    public static DropReason of(int number) {
        return number >= 0 && number < values().length ? values()[number] : REASON_UNKNOWN;
    }
}
