/*
 * Turns a long press on an image in the WebView into a two-option dialog (open in browser or copy
 * URL) that acts on the image's URL.
 */
package app.webview;

import alert.DialogParams;
import alert.ThemedAlertDialog;

import android.view.View;
import android.webkit.WebView;

import app.ui.DialogBuilder;
import prod.apptest.com.R;

public final class LongPressListener implements View.OnLongClickListener {
    public final BrowserActivity host;
    public LongPressListener(BrowserActivity host) {
        this.host = host;
    }
    @Override
    public final boolean onLongClick(View v) {
        BrowserActivity activity = host;
        WebView webView = activity.webView;
        final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
        final int typeHit = hitTestResult.getType();
        // For both plain images and linked images, getExtra returns the image URL.
        if (typeHit == WebView.HitTestResult.IMAGE_TYPE || typeHit == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            final String url = hitTestResult.getExtra();
            final String[] options = new String[]{
                    activity.getString(R.string.open_in_browser),
                    activity.getString(R.string.copy_url)
            };

            DialogBuilder namedOptionsDialog = new DialogBuilder(activity);
            LinkOptionClickListener optionListener = new LinkOptionClickListener(activity, url, 0);
            // DialogBuilder has no setters for items or the item listener, so they are written
            // straight into its DialogParams before build.
            DialogParams params = (DialogParams) namedOptionsDialog.source;
            params.items = options;
            params.itemClickListener = optionListener;
            ThemedAlertDialog dialog = namedOptionsDialog.build();
            dialog.show();
        } else if (typeHit != WebView.HitTestResult.EDIT_TEXT_TYPE) {
            return true;
        }

        return false;
    }
}
