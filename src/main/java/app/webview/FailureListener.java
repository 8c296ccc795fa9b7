/*
 * Reports a failed task to the page by calling the JavaScript function named by the activity's
 * pendingLoginParam with a quoted Failure message. Both modes produce the same call.
 */
package app.webview;

import com.google.android.gms.tasks.OnFailureListener;

import org.json.JSONObject;

public final class FailureListener implements OnFailureListener {
    public final BrowserActivity host;
    public final int mode;

    @Override
    public final void onFailure(Exception exception) {
        String format;
        switch (this.mode) {
            case 0:
                    // The exception's string form gets a "Failure: " prefix and is escaped by
                    // JSONObject.quote, so the message arrives in the page as one JavaScript
                    // string literal.
                    format = String.format(
                            "javascript:window.%s(%s)",
                            host.pendingLoginParam,
                            JSONObject.quote("Failure: " + exception)
                    );
                    String url = format;
                    host.webView.loadUrl(url);
                    break;
            default:

                    format = String.format(
                            "javascript:window.%s(%s)",
                            host.pendingLoginParam,
                            JSONObject.quote("Failure: " + exception)
                    );
                    String url2 = format;
                    host.webView.loadUrl(url2);
                    break;
        }
    }

    public FailureListener(BrowserActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }
}
