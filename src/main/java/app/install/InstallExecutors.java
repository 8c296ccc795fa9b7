package app.install;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class InstallExecutors {
    /**
     * A single thread, so install tasks run one at a time in the order submitted.
     */
    public static final Executor executor = Executors.newSingleThreadExecutor();

    private InstallExecutors() {
    }
}
