// Stands in for a serial executor: queued tasks run one after another on the executor.
package work;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialRunner {
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private final Executor executor;

    public SerialRunner(Executor executor) {
        this.executor = executor;
    }

    /** Starts the next queued task, if any. */
    public synchronized void next() {
        Runnable task = queue.poll();
        if (task != null) {
            executor.execute(task);
        }
    }
}
