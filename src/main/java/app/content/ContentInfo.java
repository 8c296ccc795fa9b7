package app.content;

import androidx.core.view.ContentInfoCompat;

/** Content offered to a view: a clip, its source, link and extras. */
public final class ContentInfo {
    /**
     * All content handling goes through this compat value.
     */
    public final ContentInfoCompat compat;

    public ContentInfo(ContentInfoCompat compat) {
        this.compat = compat;
    }
}
