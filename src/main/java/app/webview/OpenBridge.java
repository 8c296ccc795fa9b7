/*
 * Lets page script call Open(). It logs the call, then posts BridgeTask code 6 to the WebView's UI
 * thread, logging any exception instead of passing it to the page.
 */
package app.webview;

import android.util.Log;
import android.webkit.JavascriptInterface;

import app.util.AppLog;
import tasks.BridgeTask;

/** JavaScript interface class */
public final class OpenBridge {
    public final BrowserActivity host;
    public OpenBridge(BrowserActivity host) {
        this.host = host;
    }
    @JavascriptInterface
    public void Open() {
        Log.e("Web", "LogOpen");
        try {
            host.webView.post(new BridgeTask(this, 6));
        } catch (Exception e) {
            AppLog.error("error= " + e);
        }

    }
}
