package helper;

import app.webview.BrowserActivity;

/** Looks after the page's overlay for the activity. */
public final class WebViewHelper {
    private final BrowserActivity activity;

    public WebViewHelper(BrowserActivity activity) {
        this.activity = activity;
    }

    /** Stops what the overlay is still running. */
    public void cancel() {
        if (activity.rootLayout != null) {
            activity.rootLayout.clearAnimation();
        }
    }
}
