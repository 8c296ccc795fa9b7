package app.download;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** Downloads a URL into a file on a worker thread, then tells the listener on the main thread. */
public final class DownloadTask {
    private final String url;
    private final File file;
    private final ConfigListener listener;

    public DownloadTask(String url, File file, ConfigListener listener) {
        this.url = url;
        this.file = file;
        this.listener = listener;
    }

    public void execute() {
        // Each call starts a new thread; nothing stops two tasks writing the same file.
        new Thread(() -> {
            // An existing file is overwritten. On failure a partial file may remain and the
            // listener is not called.
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                Log.w("DownloadTask", "Download failed: " + url, e);
                return;
            }
            // The listener runs on the main thread after both streams are closed.
            new Handler(Looper.getMainLooper()).post(() -> listener.onFileReady(file));
        }).start();
    }
}
