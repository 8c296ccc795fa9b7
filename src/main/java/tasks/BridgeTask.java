package tasks;

import android.view.View;
import android.widget.TextView;

import app.webview.BrowserActivity;
import app.webview.CloseBridge;
import app.webview.OpenBridge;
import app.webview.TextBridge;
import prod.apptest.com.R;

/** The page's log overlay: 6 shows it, 5 hides it, a text sets what it shows. */
public final class BridgeTask implements Runnable {
    public final Object bridge;
    public final int kind;
    public final String text;

    public BridgeTask(Object bridge, int kind) {
        this.bridge = bridge;
        this.kind = kind;
        this.text = null;
    }

    public BridgeTask(TextBridge bridge, String text) {
        this.bridge = bridge;
        this.kind = -1;
        this.text = text;
    }

    @Override
    public void run() {
        BrowserActivity host = kind == 6 ? ((OpenBridge) bridge).host
                : kind == 5 ? ((CloseBridge) bridge).host : ((TextBridge) bridge).host;
        TextView logView = host.findViewById(R.id.logView);
        if (kind == 6) {
            logView.setVisibility(View.VISIBLE);
        } else if (kind == 5) {
            logView.setVisibility(View.GONE);
        } else {
            logView.setText(text);
        }
    }
}
