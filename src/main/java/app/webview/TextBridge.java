package app.webview;

import android.webkit.JavascriptInterface;

import logging.Logger;
import tasks.BridgeTask;

public final class TextBridge {
    public final BaseWebActivity host;
    public TextBridge(BaseWebActivity host) {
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
