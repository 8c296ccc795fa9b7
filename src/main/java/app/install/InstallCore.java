package app.install;

import android.content.ClipData;
import android.content.Context;

import app.data.ResponseData;

/**
 * What the probes read from: the context, the pasteboard, the referrer state, the OAID and the
 * context provider.
 */
public final class InstallCore {
    public final Context context;
    public final Object provider;
    public final ReferrerHolder referrerHolder = new ReferrerHolder();
    public final OaidReader oaidReader = new OaidReader();
    private final Pasteboard pasteboard;

    public InstallCore(Context context, ContextHolder provider) {
        this.context = context;
        this.provider = provider;
        // One pasteboard for the core's lifetime.
        this.pasteboard = new Pasteboard(context);
    }

    public Pasteboard pasteboard() {
        return pasteboard;
    }

    /** The first clip item's html and text; null when it holds neither. */
    public ResponseData parsePasteboard(Object clip) {
        // Anything that is not ClipData, or an empty clip, gives null; only the first item is
        // read.
        if (!(clip instanceof ClipData) || ((ClipData) clip).getItemCount() == 0) return null;
        ClipData.Item item = ((ClipData) clip).getItemAt(0);
        ResponseData data = new ResponseData();
        if (item.getHtmlText() != null) {
            data.html = item.getHtmlText();
            // Bits combine: html alone is 2, text alone 1, both 3.
            data.types |= 2;
        }
        if (item.getText() != null) {
            // toString() drops any styling on the text.
            data.text = item.getText().toString();
            data.types |= 1;
        }
        return data.types == 0 ? null : data;
    }
}
