package app.download;

import java.io.File;

/** Told when a file is ready on disk. */
public interface ConfigListener {
    /**
     * Called on the main thread, and only after a download succeeds.
     */
    void onFileReady(File file);
}
