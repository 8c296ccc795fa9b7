/*
 * Controls page loading for BrowserActivity: load timing, cookie set-up, marking the activity
 * loaded on network or 404/500 errors, routing links, and serving requests from offline assets or
 * a cache interceptor. startTime is shared between onPageStarted and onPageFinished. In offline
 * mode, requests on the main page's domain are first checked against bundled assets and then
 * fetched through WebViewCacheInterceptorInst. The main index.html response is inspected, and a
 * missing, failing or keyword-less page sets hasLoaded, is queued with
 * AppTestApp.addBlackLineQueue, and gets null, so WebView loads it itself.
 */
package app.webview;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Objects;

import app.cache.CachedResponse;
import app.http.HeaderMap;
import app.logging.Logger;
import app.net.UrlUtils;
import app.util.AppLog;
import app.util.StringUtils;
import prod.apptest.com.AppTestApp;
import prod.apptest.com.webview.WebViewCacheInterceptorInst;

public final class AppWebViewClient extends WebViewClient {

    public final BrowserActivity activity;
    /**
     * When false, shouldInterceptRequest never intercepts, and every request goes to the network
     * as usual.
     */
    public final boolean offlineMode;


    public AppWebViewClient(BrowserActivity activity, boolean offlineMode) {
        this.activity = activity;
        this.offlineMode = offlineMode;
    }


    /**
     * 网页加载结束，记录耗时并启用第三方 cookie
     */
    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        long finishTime = System.currentTimeMillis();
        // The elapsed time relies on onPageStarted having set startTime for this page.
        AppLog.debug("onPageFinished url={} ({}ms)", url, (finishTime - activity.startTime));

        final CookieManager cookieManager = CookieManager.getInstance();
        // Third-party cookies are enabled on the activity's main WebView each time a page
        // finishes.
        cookieManager.setAcceptThirdPartyCookies(activity.webView, true);
        cookieManager.getCookie(url);
        // Releases any orientation lock after each load so the device can rotate freely.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * 开始加载页面的时间
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.startTime = System.currentTimeMillis();
    }


    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        String text = "onReceivedError: " + failingUrl + " " + errorCode + " " + description;
        AppLog.warn(text);
        // Only errors whose description starts with "net::" are sent to Logger and mark the page
        // loaded; any other error is only warned.
        if (StringUtils.hasText(description) && description.startsWith("net::")) {
            Logger.log(text);
            activity.hasLoaded = true;
        }
    }

    /**
     * 404 500 等
     */
    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse error) {
        super.onReceivedHttpError(webView, request, error);
        String requestUrl = request.getUrl().toString();
        String text = "onReceivedHttpError: " + requestUrl + " " + error.getStatusCode();
        AppLog.warn(text);
        int statusCode = error.getStatusCode();
        // Only the activity's own main URL counts, and only for 404 or 500; a 404 on an image, or
        // a 503 on the main URL, is just warned.
        if (Objects.equals(requestUrl, activity.url)
                && (404 == statusCode || 500 == statusCode)) {
            Logger.log(text);
            activity.hasLoaded = true;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        String url = request.getUrl().toString();
        // Any URL starting with "http" (so http and https) loads in the same WebView; returning
        // true means WebView never handles the navigation itself.
        if (url.startsWith("http")) {
            webView.loadUrl(url);
        } else {
            // 处理非协议scheme
            try {
                // Other schemes go to an external app as a browsable VIEW intent in a new task; if
                // that throws, the exception is swallowed, and loading stops either way.
                Intent intent;
                intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (Exception ignore) {
            }
            webView.stopLoading();
        }
        return true;
    }

    /**
     * SSL 证书错误处理
     */
    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        // Every certificate error cancels the load; no path proceeds.
        handler.cancel();
    }


    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        // The request-based overload forwards to the URL-based one, so both entry points share one
        // implementation.
        return shouldInterceptRequest(webView, request.getUrl().toString());
    }


    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        if (!offlineMode) {
            return null;
        }
        if (StringUtils.isBlank(url)) {
            return null;
        }
        // A request counts as top when activity.url is set and both URLs give the same
        // UrlUtils.getDomain(..., true) value; a script from another host is not top and is
        // returned null just below.
        boolean isTopRequest = StringUtils.hasText(activity.url)
                && UrlUtils.getDomain(activity.url, true).equals(UrlUtils.getDomain(url, true));
        // With no activity URL, isTopRequest is false but processing continues.
        if (StringUtils.hasText(activity.url) && !isTopRequest) {
            return null;
        }
        if (activity.url.matches("\\w+://(192|127|10)(\\.\\d+){3}([:/?#].*)?")) {
            return null;
        }

        // The file name is the text after the last slash; e.g. ".../static/app.js?v=2" gives
        // "app.js?v=2", so a query string keeps it from matching offlineAssets.
        int lastIndexOf = url.lastIndexOf("/");
        if (activity.isPushEnabled()
                && lastIndexOf != -1) {
            String filename = url.substring(lastIndexOf + 1);

            if (BrowserActivity.offlineAssets.contains(filename)) {
                String mimeType;
                // The MIME type comes only from the extension: .js, .css, and everything else is
                // served as HTML.
                if (filename.endsWith(".js")) {
                    mimeType = "application/x-javascript";
                } else if (filename.endsWith(".css")) {
                    mimeType = "text/css";
                } else {
                    mimeType = "text/html";
                }
                try {
                    // Served from assets/offline/ with status 200 and a wildcard CORS header; if
                    // opening fails, the error is logged and the request falls through to the
                    // cache interceptor.
                    final InputStream inputStream = activity.getAssets().open("offline/".concat(filename));
                    AppLog.info("Use offline resource for: ".concat(url));
                    HeaderMap headers = new HeaderMap("Access-Control-Allow-Origin", "*");
                    return new WebResourceResponse(mimeType, StandardCharsets.UTF_8.name(), 200, "OK", headers, inputStream);
                } catch (IOException e) {
                    AppLog.error("Use offline resource", e);
                }
            }
        }


        // Requests reaching here are on the main domain, or come when no activity URL is set, and
        // are fetched through the cache interceptor.
        CachedResponse response = CachedResponse.wrap(WebViewCacheInterceptorInst.getInstance().interceptRequest(url));
        // 校验首页 index.html，异常时加入黑名单
        if (!isTopRequest || AppTestApp.blackLineCheckDisabled) {
            return response;
        }
        if (!url.contains("/m/index.html")) {
            return response;
        }
        if (isTopRequest) {
            if (null == response) {
                activity.hasLoaded = true;
                Logger.log(MessageFormat.format("addBlackLine: {0} reason: response blank", url));
                AppTestApp.addBlackLineQueue(url);
                return null;
            }
            // Accepts any 2xx and 304; e.g. 302 gives 302/100 = 3 and is not 304, so the URL is
            // queued and null returned.
            if (response.response.getStatusCode() / 100 != 2 && response.response.getStatusCode() != 304) {
                activity.hasLoaded = true;
                Logger.log(MessageFormat.format("addBlackLine: {0} reason: http status={1}", url, response.response.getStatusCode()));
                AppTestApp.addBlackLineQueue(url);
                return null;
            }
            InputStream htmlInput = null;
            // A body stream can be read only once, so it is copied into a byte array: one copy
            // replaces response.data for WebView, the other is parsed here; on a read error no
            // HTML is parsed.
            if (null != response.response.getData()) {
                //拿到输入流,先转存一份,读取html内容
                try (InputStream inputStream = response.response.getData(); ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
                    byte[] buffer = new byte[1024];
                    int bytesRead;
                    while ((bytesRead = inputStream.read(buffer)) > -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                    outputStream.flush();
                    //生成一份新的, 赋值给 response
                    response.data = new ByteArrayInputStream(outputStream.toByteArray());
                    //读取html内容专用
                    htmlInput = new ByteArrayInputStream(outputStream.toByteArray());
                } catch (IOException e) {
                    htmlInput = null;
                }
            }
            String html = null != htmlInput ? inputStreamToString(htmlInput, StandardCharsets.UTF_8.name()) : null;
            // The page is kept if it contains at least one of the three markers; otherwise it
            // takes the same queue-and-return-null path as above.
            if (!StringUtils.contains(html, "\"root\"")
                    && !StringUtils.contains(html, "ucbet")
                    && !StringUtils.contains(html, "\"brand=\"")) {
                activity.hasLoaded = true;
                Logger.log(MessageFormat.format("addBlackLine: {0} reason: html not contain keyword", url));
                AppTestApp.addBlackLineQueue(url);
                return null;
            }
        }
        return response;
    }

    /**
     * Decodes the whole stream one character at a time in the given charset, returns null on a
     * read failure, and closes the stream in every case.
     */
    private static String inputStreamToString(InputStream is, String charsetName) {
        StringBuilder sb = new StringBuilder();
        try (Reader reader = new BufferedReader(new InputStreamReader(is, Charset.forName(charsetName)))) {
            int c;
            while ((c = reader.read()) != -1) {
                sb.append((char) c);
            }
        } catch (IOException e) {
            return null;
        } finally {
            try {
                is.close();
            } catch (Exception e) {
                // ignore
            }
        }
        return sb.toString();
    }

}
