package app.content;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.view.ContentInfoCompat;

/** Builds content info from fields, before API 31. */
public final class ContentPayload implements ContentInfoBuilder {
    /**
     * clip and source must be set before build(); the compat builder needs a non-null clip.
     */
    public ClipData clip;
    public int source;
    private Uri linkUri;
    private Bundle extras;

    @Override
    public void setLinkUri(Uri linkUri) {
        this.linkUri = linkUri;
    }

    @Override
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public ContentInfo build() {
        // Flags stay at their default, because this builder has no setter for them.
        return new ContentInfo(new ContentInfoCompat.Builder(clip, source).setLinkUri(linkUri).setExtras(extras).build());
    }
}
