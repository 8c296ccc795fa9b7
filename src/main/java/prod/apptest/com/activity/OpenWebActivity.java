package prod.apptest.com.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.webview.BaseActivity;
import app.webview.ClickDispatcher;
import prod.apptest.com.R;

/** Shows the URL of the extra "Url" in an in-app WebView, with a close button. */
public class OpenWebActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_web);
        WebView webView = findViewById(R.id.openWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        findViewById(R.id.closeButton).setOnClickListener(new ClickDispatcher(this, 0));
        String url = getIntent().getStringExtra("Url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
