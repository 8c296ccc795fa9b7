package app.content;

import android.net.Uri;
import android.os.Bundle;

/** Builds a {@link ContentInfo}. */
public interface ContentInfoBuilder {
    /**
     * Setters take effect only if called before build().
     */
    void setLinkUri(Uri linkUri);

    void setExtras(Bundle extras);

    ContentInfo build();
}
