package app.compat;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.view.ContentInfoCompat;

import app.content.ContentInfo;
import app.content.ContentInfoBuilder;

/** Builds content info with the platform builder, API 31 and above. */
public final class ContentInfoApi31 implements ContentInfoBuilder {
    /**
     * android.view.ContentInfo exists only from API 31, so this class must not be loaded on older
     * devices.
     */
    private final android.view.ContentInfo.Builder builder;

    public ContentInfoApi31(ClipData clip, int source) {
        builder = new android.view.ContentInfo.Builder(clip, source);
    }

    @Override
    public void setLinkUri(Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    @Override
    public void setExtras(Bundle extras) {
        builder.setExtras(extras);
    }

    @Override
    public ContentInfo build() {
        android.view.ContentInfo info = builder.build();
        // The result is converted to the compat type by copying clip, source, flags, link and
        // extras.
        return new ContentInfo(new ContentInfoCompat.Builder(info.getClip(), info.getSource()).setFlags(info.getFlags())
                .setLinkUri(info.getLinkUri()).setExtras(info.getExtras()).build());
    }
}
