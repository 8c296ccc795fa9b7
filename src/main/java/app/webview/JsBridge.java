/*
 * Adds a googleLogin method for page script on top of the base bridge, which is built from the
 * given activity. Each call is logged with its argument and forwarded to
 * BrowserActivity.launchGoogleSignIn; exceptions are logged and never returned to the page.
 */
package app.webview;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;

public final class JsBridge extends prod.apptest.com.js.JsBridge {
    public final BrowserActivity host;
    public JsBridge(BrowserActivity host, Activity activity) {
        super(activity);
        this.host = host;
    }
    @JavascriptInterface
    public void googleLogin(String param) {
        Log.d("window.Android", "call: window.Android.googleLogin('" + param + "')");
        try {
            BrowserActivity.launchGoogleSignIn(host, param);
        } catch (Exception e) {
            Log.e("window.Android", "window.Android.googleLogin failure", e);
        }
    }
}
