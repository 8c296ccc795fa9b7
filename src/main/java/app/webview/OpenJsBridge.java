/*
 * Lets page JavaScript trigger an opening action by posting an IndexedTask, built from this bridge
 * and the code 4, to the WebView's thread; a failure to post is only logged.
 */
package app.webview;

import android.webkit.JavascriptInterface;

import app.tasks.IndexedTask;
import app.util.AppLog;

/**
 * 用来打开界面
 */

public final class OpenJsBridge {

    public final BrowserActivity activity;

    public OpenJsBridge(BrowserActivity activity) {
        this.activity = activity;
    }


    @JavascriptInterface
    public void Open() {
        try {
            activity.webView.post(new IndexedTask(this, 4));
        } catch (Exception e) {
            AppLog.warn("error= " + e);
        }
    }
}
