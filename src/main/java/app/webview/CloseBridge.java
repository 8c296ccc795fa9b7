/*
 * Lets page script call Close(). The work is moved onto the WebView's UI thread with post, since
 * JavaScript interface methods run on a background thread, and any failure is only logged.
 */
package app.webview;

import android.webkit.JavascriptInterface;

import app.util.AppLog;
import tasks.BridgeTask;

/** JavaScript interface class */
public final class CloseBridge {
    public final BrowserActivity host;
    public CloseBridge(BrowserActivity host) {
        this.host = host;
    }
    @JavascriptInterface
    public void Close() {
        try {
            host.webView.post(new BridgeTask(this, 5));
        } catch (Exception e) {
            AppLog.error("error= " + e);
        }

    }
}
