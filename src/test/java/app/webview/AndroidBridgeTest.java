package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import prod.apptest.com.AppTestApp;
import prod.apptest.com.R;
import prod.apptest.com.activity.OpenWebActivity;
import prod.apptest.com.activity.X5_Activity;
import prod.apptest.com.activity.X5_ActivityTest;
import prod.apptest.com.js.AppsFlyerLogCallback;
import prod.apptest.com.js.JsBridge;

/** J7: window.Android as the page calls it. */
@RunWith(RobolectricTestRunner.class)
public class AndroidBridgeTest {
    /**
     * The X5_ActivityTest fixture does the setup and teardown around the launched activity.
     */
    private final X5_ActivityTest launcher = new X5_ActivityTest();
    private X5_Activity activity;
    private JsBridge android;

    @Before
    public void setUp() throws Exception {
        launcher.setUp();
        activity = X5_ActivityTest.start();
        // The bridge is the object registered on the WebView under "Android", the name pages call
        // as window.Android.
        android = (JsBridge) shadowOf(activity.webView).getJavascriptInterface("Android");
    }

    @After
    public void tearDown() {
        launcher.tearDown();
    }

    @Test
    public void storageKeepsItemsUnderTheSpName() {
        SharedPreferences sp = activity.getSharedPreferences(activity.getString(R.string.sp_name), 0);
        android.storageSetItem("user", "ann");
        // Items are kept with a "JS_" prefix in the preferences file named by sp_name.
        assertEquals("ann", sp.getString("JS_user", null));
        assertEquals("ann", android.storageGetItem("user"));
        android.storageRemoveItem("user");
        assertFalse(sp.contains("JS_user"));
    }

    @Test
    public void missingStorageKeyReadsEmpty() {
        // A key that was never set reads as an empty string, not null.
        assertEquals("", android.storageGetItem("never-set"));
    }

    @Test
    public void versionOpenShareAndClose() {
        assertEquals(AppTestApp.versionName, android.getVersion());
        ShadowActivity shadow = shadowOf(activity);
        shadow.clearNextStartedActivities();
        android.openAndroid("intent://pay#Intent;scheme=wallet;package=com.wallet;end");
        Intent other = shadow.getNextStartedActivity();
        assertEquals("wallet://pay", other.getDataString());
        assertTrue(other.hasCategory(Intent.CATEGORY_BROWSABLE));
        android.nativeShare("Title", "Look");
        // nativeShare starts a chooser. The share intent carrying the text is nested under
        // EXTRA_INTENT.
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Look", share.getStringExtra(Intent.EXTRA_TEXT));
        android.closeWebView();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openWebViewShowsTheUrlUntilClosed() {
        shadowOf(activity).clearNextStartedActivities();
        // The activity is built from the launched intent to check that it loads the URL and that
        // closeButton finishes it.
        android.openWebView("http://127.0.0.1/page");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenWebActivity.class.getName(), intent.getComponent().getClassName());
        OpenWebActivity page = Robolectric.buildActivity(OpenWebActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.openWebView);
        assertEquals("http://127.0.0.1/page", shadowOf(webView).getLastLoadedUrl());
        page.findViewById(R.id.closeButton).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void eventTrackerLogsTheEventToAppsFlyer() {
        android.eventTracker("deposit", "{\"amount\":5,\"currency\":\"EUR\"}");
        AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();
        assertEquals("deposit", appsFlyer.lastEvent);
        // JSON numbers arrive as doubles, so amount 5 compares as 5.0.
        assertEquals(5.0, appsFlyer.lastValues.get("amount"));
        assertEquals("EUR", appsFlyer.lastValues.get("currency"));
        assertTrue(appsFlyer.lastListener instanceof AppsFlyerLogCallback);
    }

    @Test
    public void fcmTokenReachesThePageAndPushPermissionIsAsked() throws Exception {
        android.getFcmToken("onToken");
        // The token task is completed by hand. The callback name passed in becomes the window
        // function called with the token.
        FirebaseMessaging.k.trySetResult("tok-1");
        String token = FirebaseMessaging.k.getTask().getResult();
        X5_ActivityTest.until(() -> ("javascript:window.onToken('" + token + "')")
                .equals(shadowOf(activity.webView).getLastLoadedUrl()));
        X5_ActivityTest.until(() -> shadowOf(activity).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals("android.permission.POST_NOTIFICATIONS", request.requestedPermissions[0]);
        // Denying the notification permission must end in the go_to_settings toast.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        X5_ActivityTest.until(() -> activity.getString(R.string.go_to_settings)
                .equals(ShadowToast.getTextOfLatestToast()));
    }
}
