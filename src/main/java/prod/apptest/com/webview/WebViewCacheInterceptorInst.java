package prod.apptest.com.webview;

import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.util.AppLog;
import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import prod.apptest.com.AppTestApp;

/** Fetches the page's requests with OkHttp, through a disk cache, with the WebView's user agent. */
public final class WebViewCacheInterceptorInst {
    private static final WebViewCacheInterceptorInst INSTANCE = new WebViewCacheInterceptorInst();
    private OkHttpClient client;
    private volatile String userAgent;

    private WebViewCacheInterceptorInst() {
    }

    public static WebViewCacheInterceptorInst getInstance() {
        return INSTANCE;
    }

    private synchronized OkHttpClient client() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            if (AppTestApp.instance != null) {
                builder.cache(new Cache(new File(AppTestApp.instance.getCacheDir(), "web_cache"), 50L * 1024 * 1024));
            }
            client = builder.build();
        }
        return client;
    }

    /** Keeps the user agent for later requests and fetches url into the cache. */
    public void loadUrl(String url, String userAgent) {
        this.userAgent = userAgent;
        new Thread(() -> {
            WebResourceResponse response = interceptRequest(url);
            if (response != null && response.getData() != null) {
                try {
                    response.getData().close();
                } catch (IOException ignore) {
                }
            }
        }).start();
    }

    /** The response for url, or null when it isn't http(s) or can't be fetched. */
    public WebResourceResponse interceptRequest(String url) {
        if (url == null || !url.startsWith("http")) {
            return null;
        }
        Request.Builder request = new Request.Builder().url(url);
        if (userAgent != null) {
            request.header("User-Agent", userAgent);
        }
        try {
            Response response = client().newCall(request.build()).execute();
            ResponseBody body = response.body();
            MediaType type = body.contentType();
            String mimeType = type == null ? "text/html" : type.type() + "/" + type.subtype();
            String encoding = type == null || type.charset() == null ? "UTF-8" : type.charset().name();
            int code = response.code();
            if (code >= 300 && code < 400) {
                return new WebResourceResponse(mimeType, encoding, body.byteStream());
            }
            Map<String, String> headers = new HashMap<>();
            for (String name : response.headers().names()) {
                headers.put(name, response.header(name));
            }
            String reason = response.message().isEmpty() ? String.valueOf(code) : response.message();
            return new WebResourceResponse(mimeType, encoding, code, reason, headers, body.byteStream());
        } catch (Exception e) {
            AppLog.error("Cache interceptor failed: " + url, e);
            return null;
        }
    }
}
