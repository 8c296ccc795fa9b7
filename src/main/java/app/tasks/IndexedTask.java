package app.tasks;

import android.view.View;

import app.webview.AppWebChromeClient;
import app.webview.OpenJsBridge;

/** Page tasks run on the main thread: 3 ends the loading state, 4 shows the overlay. */
public final class IndexedTask implements Runnable {
    public final Object target;
    public final int kind;

    public IndexedTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 3 is treated as 4, so target must then be an OpenJsBridge.
        switch (kind) {
            case 3:
                AppWebChromeClient client = (AppWebChromeClient) target;
                if (client.activity.loadingDialogManager != null) {
                    client.activity.loadingDialogManager.close();
                }
                // Set even when there was no loading dialog to close.
                client.activity.hasLoaded = true;
                break;
            default:
                ((OpenJsBridge) target).activity.rootLayout.setVisibility(View.VISIBLE);
                break;
        }
    }
}
