package app.install;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

public final class StateHolder {
    public volatile Status state;
    public final CountDownLatch ready;
    public final LinkedBlockingQueue signals;
    public final Object lock;

    public final synchronized void setState(final Status state) {
        this.state = state;
    }

    public final void signal() {
        if (this.state == null) {
            this.signals.offer(this.lock);
            return;
        }
        if (Status.READY.equals(this.state) || Status.ERROR.equals(this.state)) {
            this.signals.offer(this.lock);
        }
    }

    public final boolean isDone() {
        return Status.TIMEOUT.equals(this.state) || Status.DONE.equals(this.state);
    }

    public final synchronized Status getState() {
        return this.state;
    }

    public StateHolder() {
        this.state = null;
        this.ready = new CountDownLatch(1);
        this.signals = new LinkedBlockingQueue(1);
        this.lock = new Object();
    }
}
