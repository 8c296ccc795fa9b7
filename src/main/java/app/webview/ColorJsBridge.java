/*
 * Receives a color string from page JavaScript and posts a TaskRunner built from this bridge, the
 * string and the code 8 to the WebView's thread.
 */
package app.webview;

import android.webkit.JavascriptInterface;

import app.tasks.TaskRunner;
import app.util.AppLog;

/**
 * 供网页设置颜色
 */

public final class ColorJsBridge {

    public final BrowserActivity activity;

    public ColorJsBridge(BrowserActivity activity) {
        this.activity = activity;
    }


    @JavascriptInterface
    public void setColors(String colors) {
        try {
            // A failure to post is only logged; nothing is reported back to the page.
            activity.webView.post(new TaskRunner(this, colors, 8));
        } catch (Exception e) {
            AppLog.warn("error= " + e);
        }
    }

}
