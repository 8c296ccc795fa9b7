package prod.apptest.com.js;

import android.content.SharedPreferences;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import app.util.AppLog;
import prod.apptest.com.AppTestApp;

/**
 * Logs the outcome of an AppsFlyer event; also reads the stored install referrer.
 */
public class AppsFlyerLogCallback implements AppsFlyerRequestListener {
    public static final String installReferrerKey = "install_referrer";

    @Override
    public void onSuccess() {
        AppLog.info("AppsFlyer event sent");
    }

    @Override
    public void onError(int code, String message) {
        AppLog.warn("AppsFlyer event failed: {} {}", code, message);
    }

    /** The install referrer stored under {@link #installReferrerKey}, or null. */
    public static String installReferrer() {
        SharedPreferences prefs = AppTestApp.config.prefs;
        return prefs == null ? null : prefs.getString(installReferrerKey, null);
    }
}
