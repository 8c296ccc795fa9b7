package app.webview;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Takes the URL a window.open() asks for into the page's WebView, or another app for non-http links. */
public final class PopupWebViewClient extends WebViewClient {
    public final AppWebChromeClient client;

    public PopupWebViewClient(AppWebChromeClient client) {
        this.client = client;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Handled the same way as the String overload, so both API levels behave alike.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The prefix test also matches https and any other scheme that starts with "http".
        if (url.startsWith("http")) {
            client.activity.webView.loadUrl(url);
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Needed because the intent may start outside the activity's task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                client.activity.startActivity(intent);
            } catch (Exception ignore) {
            }
        }
        // The popup's own WebView never loads the URL; it only passes it on.
        view.stopLoading();
        return true;
    }
}
