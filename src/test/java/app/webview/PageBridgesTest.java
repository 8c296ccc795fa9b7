package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.view.WindowCompat;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import prod.apptest.com.R;
import prod.apptest.com.activity.X5_Activity;
import prod.apptest.com.activity.X5_ActivityTest;

/** J9: JSInterface, LaunchOpen/LaunchClose, LogOpen/LogClose/LogTest and Color as the page calls them. */
@RunWith(RobolectricTestRunner.class)
public class PageBridgesTest {
    /**
     * Borrows the launcher test's setup so the route server is up before start() builds the
     * activity.
     */
    private final X5_ActivityTest launcher = new X5_ActivityTest();
    private X5_Activity activity;
    private ShadowWebView webView;

    @Before
    public void setUp() throws Exception {
        launcher.setUp();
        activity = X5_ActivityTest.start();
        webView = shadowOf(activity.webView);
    }

    @After
    public void tearDown() {
        launcher.tearDown();
    }

    /**
     * Moves the main looper clock forward by ms and runs every task due by then; idle(0) runs only
     * what is already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void clearCacheClearsTheWebViewAndRunsTheScript() {
        CacheJsBridge cache = (CacheJsBridge) webView.getJavascriptInterface("JSInterface");
        cache.clearCache();
        // The bridge's work lands on the main looper, so the checks wait for an idle.
        idle(0);
        assertTrue(webView.wasClearCacheCalled() && webView.wasClearHistoryCalled() && webView.wasClearFormDataCalled());
        assertEquals(activity.getString(R.string.app_clear_cache), ShadowToast.getTextOfLatestToast());
        cache.clearCache("reload()");
        idle(0);
        // The script reaches the page through evaluateJavascript with a javascript: prefix added.
        assertEquals("javascript:reload()", webView.getLastEvaluatedJavascript());
    }

    @Test
    public void launchOpenShowsAndLaunchCloseHidesTheOverlay() {
        ((OpenJsBridge) webView.getJavascriptInterface("LaunchOpen")).Open();
        idle(0);
        assertEquals(View.VISIBLE, activity.rootLayout.getVisibility());
        CloseJsBridge close = (CloseJsBridge) webView.getJavascriptInterface("LaunchClose");
        close.Close();
        // Close() hides only after a delay that 500 ms covers, while Close(1) below is checked
        // after idle(0).
        idle(500);
        assertEquals(View.GONE, activity.rootLayout.getVisibility());
        // Shows the overlay again so the second Close is seen to act.
        activity.rootLayout.setVisibility(View.VISIBLE);
        close.Close(1);
        idle(0);
        assertEquals(View.GONE, activity.rootLayout.getVisibility());
    }

    @Test
    public void logBridgesShowSetAndHideTheLogText() {
        TextView log = activity.findViewById(R.id.logView);
        ((OpenBridge) webView.getJavascriptInterface("LogOpen")).Open();
        ((TextBridge) webView.getJavascriptInterface("LogTest")).setText("step 2");
        idle(0);
        assertEquals(View.VISIBLE, log.getVisibility());
        assertEquals("step 2", log.getText().toString());
        ((CloseBridge) webView.getJavascriptInterface("LogClose")).Close();
        idle(0);
        assertEquals(View.GONE, log.getVisibility());
    }

    private boolean lightIcons(String colour) {
        ((ColorJsBridge) webView.getJavascriptInterface("Color")).setColors(colour);
        idle(0);
        Window window = activity.getWindow();
        // True means the status bar is set up for a light background.
        return WindowCompat.getInsetsController(window, window.getDecorView()).isAppearanceLightStatusBars();
    }

    @Test
    public void colorSetsTheStatusBarAndItsIconStyle() {
        assertTrue(lightIcons("#FFFFFF"));
        assertEquals(Color.WHITE, activity.getWindow().getStatusBarColor());
    }

    @Test
    public void brightnessAbove225GivesLightIcons() {
        // #E2E2E2 is 226 in each channel and #E1E1E1 is 225, so the cut lies strictly above 225.
        assertTrue(lightIcons("#E2E2E2"));
        assertFalse(lightIcons("#E1E1E1"));
    }

    @Test
    public void badColourStringFailsAndLeavesTheStatusBar() {
        int before = activity.getWindow().getStatusBarColor();
        // The bad string must throw before anything is applied, so the colour read before stays.
        assertThrows(IllegalArgumentException.class, () -> lightIcons("not-a-colour"));
        assertEquals(before, activity.getWindow().getStatusBarColor());
    }
}
