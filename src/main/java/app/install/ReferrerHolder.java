package app.install;

import java.util.concurrent.CountDownLatch;

/**
 * The Play install referrer state, shared by the client's listener and the probe that waits.
 */
public final class ReferrerHolder {
    public static volatile Object client;
    /**
     * Count of one, so it opens once and cannot be reset; waits after that return at once.
     */
    public static final CountDownLatch latch = new CountDownLatch(1);
    public static volatile String referrer;
}
