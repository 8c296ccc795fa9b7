/*
 * Lets page JavaScript close the web layer by posting a HideViewTask to the WebView, either after
 * a 500 ms delay or after blocking the calling bridge thread for a given number of milliseconds.
 */
package app.webview;

import android.webkit.JavascriptInterface;

import app.util.AppLog;

/**
 * 用来关闭界面
 */
public final class CloseJsBridge {

    public final BrowserActivity activity;

    public CloseJsBridge(BrowserActivity activity) {
        this.activity = activity;
    }


    @JavascriptInterface
    public void Close() {
        try {
            // 500 毫秒后隐藏
            activity.webView.postDelayed(new HideViewTask(this, 0), 500L);
        } catch (Exception e) {
            AppLog.warn("error= " + e);
        }

    }

    @JavascriptInterface
    public void Close(int i) {
        try {
            // Sleeps on the JavaScript bridge thread, so the call returns to the page only after i
            // ms; a negative i throws and is logged.
            Thread.sleep(i);
            activity.webView.post(new HideViewTask(this, 1));
        } catch (Exception e) {
            AppLog.warn("error= " + e);
        }
    }

}
