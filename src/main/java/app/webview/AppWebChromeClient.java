/*
 * Handles the WebView's browser-side callbacks for BrowserActivity: page progress, JavaScript
 * alerts, file choosing, popup windows and full-screen custom views. It keeps no state of its own.
 * It reads and writes the shared activity's fields directly, such as webSettings, hasLoaded,
 * filePathCallback, customView and customViewCallback. Full-screen handling works as a pair:
 * onShowCustomView stores the view and its callback on the activity, and onHideCustomView later
 * removes that view, calls the stored callback and clears the field, so the two must run in that
 * order.
 */
package app.webview;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.adjust.sdk.Adjust;

import alert.DialogParams;
import app.tasks.IndexedTask;
import app.ui.DialogBuilder;
import app.util.AppLog;
import prod.apptest.com.AppTestApp;
import prod.apptest.com.R;

public final class AppWebChromeClient extends WebChromeClient {

    /**
     * Shared with the other web components; every callback below changes this activity's fields
     * instead of keeping state here.
     */
    public final BrowserActivity activity;

    public AppWebChromeClient(BrowserActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        AppLog.warn("webview onProgressChanged: " + newProgress);
        // Intermediate progress values are ignored; the rest runs each time progress reaches 100,
        // which can happen more than once for a page.
        if (newProgress < 100) {
            return;
        }

        // Network images and automatic image loading are switched on only once progress reaches
        // 100.
        activity.webSettings.setBlockNetworkImage(false);
        if (!activity.webSettings.getLoadsImagesAutomatically()) {
            activity.webSettings.setLoadsImagesAutomatically(true);
        }

        // With a splash shown the delayed task waits 500 ms, otherwise 10000 ms (10 s).
        int removeLoadingDelayMillis = activity.shouldShowSplash() ? 500 : 10000;

        // Passes the inverse of hasLoaded as it stands now, before any delayed task below has run.
        activity.onLoadStateChanged(!activity.hasLoaded);

        if (!activity.hasLoaded) {
            // Uses a Handler on the calling thread's Looper, and is scheduled only while hasLoaded
            // is still false.
            new Handler().postDelayed(new IndexedTask(this, 3), removeLoadingDelayMillis);
        }
        // The ad-id lookup is skipped only when the switch equals "0" exactly; a null switch still
        // triggers it, because "0".equals(null) is false.
        if (!"0".equals(AppTestApp.adIdSwitch)) {
            Adjust.getGoogleAdId(activity, new MultiTaskHandler(this, 0));
        }
    }

    /**
     * 以对话框显示 js alert
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Shows the page's alert text in a native dialog with a single acknowledge button.
        DialogBuilder dialogBuilder = new DialogBuilder(activity);
        DialogParams params = (DialogParams) dialogBuilder.source;
        params.message = message;
        DismissListener listener = new DismissListener(1);
        params.positiveButtonText = params.context.getText(R.string.app_i_know);
        params.positiveButtonListener = listener;
        dialogBuilder.build().show();
        // The JsResult is cancelled at once, before the user dismisses the dialog, so the page's
        // script is not held waiting; returning true stops WebView from showing its own alert.
        result.cancel();

        return true;
    }


    @Override
    public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> callbacks, FileChooserParams fileChooserParams) {
        Log.i("test", "openFileChooser 4:" + callbacks.toString());
        // The callback is kept on the activity so code handling the picker result can reach it;
        // returning true tells WebView the callback will be answered later.
        activity.filePathCallback = callbacks;
        activity.uploadPicture();
        return true;
    }

    /**
     * 创建新 WebView 窗口，由 webview transport 传递到 webView
     */
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // Each popup request gets a fresh WebView with its own PopupWebViewClient; the new view is
        // handed back through the message's transport, and sendToTarget completes the request.
        WebView newWebView = new WebView(activity);
        newWebView.setWebViewClient(new PopupWebViewClient(this));
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(newWebView);
        resultMsg.sendToTarget();
        return true;
    }


    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        // The custom view is refused for page URLs matching this pattern, and also when
        // isNotificationEnabled returns false; onCustomViewHidden tells the page its full-screen
        // view is gone.
        if (activity.webView.getUrl().matches(".*/m/lotto.*?-h5/.*")) {
            callback.onCustomViewHidden();
            return;
        }
        if (!activity.isNotificationEnabled()) {
            callback.onCustomViewHidden();
            return;
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // a custom view is already showing: the new one is refused
        if (activity.customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        activity.customView = view;

        // Real metrics cover the whole physical display, including system bar areas, so the custom
        // view fills the entire screen.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // The WebView is hidden and the container shown, so only the full-screen view is visible;
        // the callback is kept for onHideCustomView.
        activity.webViewContainer.addView(activity.customView, new ViewGroup.LayoutParams(width, height));
        activity.customViewCallback = callback;
        activity.webView.setVisibility(View.GONE);
        activity.webViewContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideCustomView() {
        activity.webView.setVisibility(View.VISIBLE);
        // With no stored custom view, only the WebView's visibility is restored.
        if (activity.customView == null) {
            return;
        }
        activity.webViewContainer.setVisibility(View.GONE);
        activity.webViewContainer.removeView(activity.customView);

        // Hide the custom view.
        activity.customViewCallback.onCustomViewHidden();
        // Clearing the field lets onShowCustomView accept the next view.
        activity.customView = null;
        super.onHideCustomView();
        // Restores portrait and leaves full screen, reversing the show path.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


}
