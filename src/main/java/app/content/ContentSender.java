package app.content;

import android.view.View;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

/** Hands content to a view's receivers. */
public final class ContentSender {
    private ContentSender() {
    }

    /** Returns what the view did not consume, or null when it took everything. */
    public static Object performReceiveContent(View view, ContentInfo info) {
        // ViewCompat hands the content to the receivers for this API level; whatever remains was
        // not consumed by any receiver.
        ContentInfoCompat rest = ViewCompat.performReceiveContent(view, info.compat);
        return rest == null ? null : new ContentInfo(rest);
    }
}
