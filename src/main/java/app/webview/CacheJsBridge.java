/*
 * Lets page JavaScript clear the WebView's cache, history, form data, the app cache directory and
 * all cookies. @JavascriptInterface methods run on a bridge thread, so WebView work is posted to
 * the view as ClearWebTask runnables. The cache directory and cookies are cleared directly on the
 * calling thread. The one-argument form does the same clearing and then runs the given script in
 * the page through EvalJsTask.
 */
package app.webview;

import android.os.Build;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;

import com.hjq.toast.ToastUtils;

import kotlin.io.FilesKt;

import prod.apptest.com.R;

public final class CacheJsBridge {

    public final BrowserActivity activity;


    public CacheJsBridge(BrowserActivity activity) {
        this.activity = activity;
    }


    @JavascriptInterface
    public void clearCache() {

        try {
            // Each step has its own try, so a failure in one still lets the rest run; exceptions
            // are discarded.
            activity.webView.post(new ClearWebTask(this, 0));
        } catch (Exception e) {
            e.toString();
        }
        try {
            activity.webView.post(new ClearWebTask(this, 1));
        } catch (Exception e) {
            e.toString();
        }
        try {
            activity.webView.post(new ClearWebTask(this, 2));
        } catch (Exception e) {
            e.toString();
        }
        try {
            // Runs on the bridge thread, so it may finish before the posted WebView tasks have
            // run.
            FilesKt.deleteRecursively(activity.getCacheDir());
        } catch (Exception e) {
            e.toString();
        }
        // The toast is shown whether or not any earlier step failed.
        ToastUtils.show(activity.getResources().getString(R.string.app_clear_cache));
        try {
            CookieSyncManager.createInstance(activity.activityRef);
            // Removes every cookie in the WebView cookie store, not only those of the current
            // site.
            CookieManager.getInstance().removeAllCookie();
        } catch (Exception e) {
            e.toString();
        }
    }

    @JavascriptInterface
    public void clearCache(String script) {
        try {
            activity.webView.post(new ClearWebTask(this, 3));
        } catch (Exception e) {
            e.toString();
        }
        try {
            activity.webView.post(new ClearWebTask(this, 4));
        } catch (Exception e) {
            e.toString();
        }
        try {
            activity.webView.post(new ClearWebTask(this, 5));
        } catch (Exception e) {
            e.toString();
        }
        try {
            FilesKt.deleteRecursively(activity.getCacheDir());
        } catch (Exception e) {
            e.toString();
        }
        ToastUtils.show(activity.getResources().getString(R.string.app_clear_cache));
        try {
            CookieSyncManager.createInstance(activity.activityRef);
            CookieManager.getInstance().removeAllCookie();
        } catch (Exception e) {
            e.toString();
        }
        try {
            // Below JELLY_BEAN_MR2 the script runs through a javascript: URL; otherwise it runs
            // through evaluateJavascript, with the result logged by JsResultLogger.
            if (activity.sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                activity.webView.post(new EvalJsTask(this, script, 0));
            } else {
                activity.webView.post(new EvalJsTask(this, script, 1));
            }
            // Logged right after posting, so it records the request, not the result.
            Log.e("X5_Activitys ", "callJS= " + script);
        } catch (Exception e) {
            Log.e("X5_Activitys ", "callJS error= " + e);
        }
    }
}
