/*
 * Exposes native actions to JavaScript running in a WebView. Most methods log their call, then
 * close or start activities, pass login and push-token requests to the hosting BrowserActivity,
 * log events to Firebase Analytics, AppsFlyer and OpenInstall, or read and write string items in a
 * private SharedPreferences file. The bridge keeps the activity it was built with and a
 * FirebaseAnalytics instance taken from it. Several calls catch and log their own exceptions, so a
 * bad call from the page does not escape them. Stored keys get a "JS_" prefix, which keeps page
 * items apart from other keys in the same file.
 */
package prod.apptest.com.js;

import app.webview.BrowserActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.appsflyer.AppsFlyerLib;
import com.fm.openinstall.OpenInstall;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.google.gson.Gson;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import prod.apptest.com.AppTestApp;
import prod.apptest.com.R;
import prod.apptest.com.activity.OpenWebActivity;

public class JsBridge {

    /**
     * The login and push-token calls need this to be a BrowserActivity. With any other Activity
     * the cast fails and those calls only log the error.
     */
    public final Activity activity;
    public final FirebaseAnalytics analytics;

    public JsBridge(Activity activity) {
        this.activity = activity;
        analytics = FirebaseAnalytics.getInstance(activity);
    }

    /**
     * Converts a flat JSON object into a Bundle for Firebase. Empty or null input and unparsable
     * or non-object JSON all give an empty Bundle.
     */
    public static Bundle jsonToBundle(String jsonPayload) {
        if (TextUtils.isEmpty(jsonPayload)) {
            return new Bundle();
        }
        Bundle bundle = new Bundle();
        try {
            JSONObject object = new JSONObject(jsonPayload);
            Iterator<String> keysIter = object.keys();
            while (keysIter.hasNext()) {
                String key = keysIter.next();
                Object value = object.get(key);
                // Only String, Integer and Double values are copied. For example,
                // {"id":3,"price":9.5,"tags":[1]} yields int id=3 and double price=9.5, while tags
                // is skipped with a warning. Booleans, nulls, nested objects and integers too
                // large for int (parsed as Long) are skipped the same way.
                if (value instanceof String) {
                    bundle.putString(key, (String) value);
                } else if (value instanceof Integer) {
                    bundle.putInt(key, (int) value);
                } else if (value instanceof Double) {
                    bundle.putDouble(key, (double) value);
                } else {
                    Log.w("window.Android", "Value for key " + key + " not one of [String, Integer, Double]");
                }
            }
            return bundle;
        } catch (JSONException e) {
            Log.w("window.Android", "Failed to parse JSON, returning empty Bundle.", e);
            return new Bundle();
        }
    }

    @JavascriptInterface
    public void closeWebView() {
        Log.d("window.Android", "call: window.Android.closeWebView()");
        try {
            // Finishing the activity closes the screen hosting the bridge. A failure is logged,
            // not thrown.
            activity.finish();
        } catch (Exception e) {
            Log.e("window.Android", "closeWebView failure", e);
        }
    }

    @JavascriptInterface
    public String getVersion() {
        Log.d("window.Android", "call: window.Android.getVersion()");
        return AppTestApp.versionName;
    }

    @JavascriptInterface
    public void oauthLogin(String type, String openId) {
        Log.d("window.Android", "call: window.Android.oauthLogin(" + type + ":" + openId + ")");
        // The cast throws if the activity is not a BrowserActivity, and the catch turns that into
        // a logged error.
        try {
            ((BrowserActivity) activity).oauthLogin(type, openId);
        } catch (Exception e) {
            Log.e("window.Android", "window.Android.oauthLogin failure", e);
        }
    }

    /**
     * 调用facebook登陆
     */
    @JavascriptInterface
    public void facebookLogin(String state) {
        Log.d("window.Android", "call: window.Android.facebookLogin('" + state + "')");
        try {
            ((BrowserActivity) activity).facebookLogin(state);
        } catch (Exception e) {
            Log.e("window.Android", "window.Android.facebookLogin failure", e);
        }
    }

    /**
     * 调用链接打开原生 APP
     *
     * @param url h5传递过来的字符串
     */
    @JavascriptInterface
    public void openAndroid(String url) {
        Log.d("window.Android", "call: window.Android.openAndroid(" + url + ")");
        try {
            Intent intent;
            // The URL is parsed as an intent: URI, so the page can set action, data, package and
            // extras. A malformed URI throws, and the catch logs it.
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            // Adding BROWSABLE and clearing component and selector make the system resolve the
            // intent from its action, data and package rather than an explicit class. Masking the
            // four grant flags means the target gets no URI permission grants through this intent.
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setFlags(intent.getFlags()
                    & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.e("window.Android", "openAndroid failure", e);
        }
    }
    @JavascriptInterface
    public void openWebView(String url){
        Log.d("window.Android", "call: window.Android.openWebView(" + url + ")");
        try {
            // Starts a new OpenWebActivity that reads the page URL from the "Url" extra.
            Intent intent  = new Intent(activity.getApplicationContext(), OpenWebActivity.class);
            intent.putExtra("Url", url);
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.e("window.Android", "openWebView failure", e);
        }
    }

    @JavascriptInterface
    public void nativeShare(String title, String text) {
        Intent textIntent = new Intent();
        textIntent.setType("text/plain");
        textIntent.setAction(Intent.ACTION_SEND);
        textIntent.putExtra(Intent.EXTRA_TITLE, title);
        textIntent.putExtra(Intent.EXTRA_TEXT, text);
        // Wraps the ACTION_SEND text intent in a system chooser that shows the same title.
        Intent shareIntent = Intent.createChooser(textIntent, title);
        activity.startActivity(shareIntent, null);
    }

    @JavascriptInterface
    public void eventTracker(String event, String payload) {
        Log.d("window.Android", "call: window.Android.eventTracker('" + event + "', '" + payload + "')");
        // Each sink is tried on its own, so a Firebase failure does not stop the AppsFlyer call,
        // and the OpenInstall check runs after both.
        try {
            analytics.logEvent(event, jsonToBundle(payload));
        } catch (Exception e) {
            Log.w("window.Android", "eventTracker firebase failure", e);
        }
        try {
            appFlyerLogEvent(event, payload);
        } catch (Exception e) {
            Log.w("window.Android", "eventTracker AF failure", e);
        }
        // A null event name throws here, after both tracking attempts.
        if (event.equals("register")) {
            // Reporting is on unless the switch is exactly "0", so a null or any other value still
            // reports.
            if (!"0".equals(AppTestApp.openInstallSwitch)) {
                OpenInstall.reportRegister();
            }
        }
    }

    @JavascriptInterface
    public void appFlyerLogEvent(String event, String payload) {
        // Unlike jsonToBundle, Gson keeps nested values and reads every number as Double, so
        // {"n":1} arrives as n=1.0. A null payload gives a null map, and malformed JSON throws
        // JsonSyntaxException, which only eventTracker catches.
        Map<String, Object> eventValue = new Gson().fromJson(payload, new MapTypeToken().getType());
        AppsFlyerLib.getInstance().logEvent(activity.getApplicationContext(), event, eventValue, new AppsFlyerLogCallback());
    }

    @JavascriptInterface
    public void getFcmToken(String tag) {
        Log.d("window.Android", "call: window.Android.getFcmToken('" + tag + "')");
        // The token is requested before the permission prompt. If that call throws, the permission
        // request is skipped too.
        try {
            ((BrowserActivity) activity).generateFcmToken(tag);
            ((BrowserActivity) activity).requestPushPermission();
        } catch (Exception e) {
            Log.e("window.Android", "generateFcmToken failure", e);
        }
    }

    @JavascriptInterface
    public String storageGetItem(String key) {
        Log.d("window.Android", "call: window.Android.storageGetItem(" + key + ")");
        // Each storage call reopens the file named by R.string.sp_name. A missing key reads back
        // as "", so the page cannot tell a stored empty string from an absent item.
        String spName = activity.getString(R.string.sp_name);
        SharedPreferences sp = activity.getApplicationContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
        return sp.getString("JS_" + key, "");
    }

    @JavascriptInterface
    public void storageSetItem(String key, String value) {
        Log.d("window.Android", "call: window.Android.storageSetItem(" + key + ", " + value + ")");
        String spName = activity.getString(R.string.sp_name);
        SharedPreferences sp = activity.getApplicationContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
        // apply() updates the in-memory map at once and writes to disk later, so a following
        // storageGetItem already sees the value. A null value acts like removal.
        sp.edit().putString("JS_" + key, value).apply();
    }

    @JavascriptInterface
    public void storageRemoveItem(String key) {
        Log.d("window.Android", "call: window.Android.storageRemoveItem(" + key + ")");
        String spName = activity.getString(R.string.sp_name);
        SharedPreferences sp = activity.getApplicationContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
        // Removing a key that was never set changes nothing.
        sp.edit().remove("JS_" + key).apply();
    }
}
