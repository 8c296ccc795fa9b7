package app.webview;

import android.webkit.JavascriptInterface;

import logging.Logger;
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
            Logger.error("error= " + e);
        }
    }
}
