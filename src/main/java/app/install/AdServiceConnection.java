package app.install;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Hands the bound service's binder to a thread waiting on queue; good for one retrieval.
 */
public final class AdServiceConnection implements ServiceConnection {
    public boolean retrieved;
    /**
     * Capacity 1: offer drops a second binder instead of blocking the binder thread.
     */
    public final BlockingQueue<IBinder> queue = new LinkedBlockingQueue<>(1);

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        queue.offer(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
