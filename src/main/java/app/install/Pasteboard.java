package app.install;

import android.content.ClipboardManager;
import android.content.Context;

public final class Pasteboard {
    private final Context context;
    public volatile boolean requested;
    public volatile boolean pending;

    public Pasteboard(Context context) {
        this.context = context;
    }

    /** Reads the primary clip when asked to; requested tells whether it was. */
    public Object read(boolean request) {
        // Set before the early return, so a call with false also records that no read was asked
        // for.
        requested = request;
        if (!request) return null;
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Null when no clipboard service is available; otherwise the primary clip, which may
        // itself be null.
        return manager == null ? null : manager.getPrimaryClip();
    }
}
