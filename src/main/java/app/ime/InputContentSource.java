package app.ime;

import android.content.ClipDescription;
import android.net.Uri;

/** Content an input method offers: its URI, description, link and permission. */
public interface InputContentSource {
    Uri getContentUri();

    ClipDescription getDescription();

    Uri getLinkUri();

    Object getInputContentInfo();

    /**
     * Call before reading the content URI.
     */
    void requestPermission();
}
