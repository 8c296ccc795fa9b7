/*
 * Lets page script call setText. The text is handed to a BridgeTask posted to the WebView's UI
 * thread, and any exception while posting is only logged.
 */
package app.webview;

import android.webkit.JavascriptInterface;

import app.util.AppLog;
import tasks.BridgeTask;

public final class TextBridge {
    public final BrowserActivity host;
    public TextBridge(BrowserActivity host) {
        this.host = host;
    }
    @JavascriptInterface
    public void setText(String text) {
        try {
            host.webView.post(new BridgeTask(this, text));
        } catch (Exception e) {
            AppLog.error("error= " + e);
        }
    }
}
