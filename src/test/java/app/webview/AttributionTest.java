package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustSessionSuccess;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import prod.apptest.com.AppTestApp;
import prod.apptest.com.activity.X5_Activity;
import prod.apptest.com.activity.X5_ActivityTest;

/** J10: Adjust and OpenInstall results reach the page as adjust-init and openinstall-init events. */
@RunWith(RobolectricTestRunner.class)
public class AttributionTest {
    /**
     * Common prefix of every adjust-init script; each test appends its own ids and the closing
     * dispatch.
     */
    private static final String ADJUST = "javascript:(function() { var e = new CustomEvent('adjust-init',{detail:{ad_app_token:'"
            + "apptest-adjust-token',";
    private final X5_ActivityTest env = new X5_ActivityTest();
    private X5_Activity activity;

    @Before
    public void setUp() throws Exception {
        env.setUp();
        activity = X5_ActivityTest.start();
    }

    @After
    public void tearDown() {
        env.tearDown();
    }

    private String lastUrl() {
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    @Test
    public void fullProgressAsksAdjustForTheAdIdAndSendsIt() {
        Adjust.adid = "adj-1";
        // Progress 100 starts the ad id request. The script then carries both the read gps_adid
        // and the Adjust adid.
        shadowOf(activity.webView).getWebChromeClient().onProgressChanged(activity.webView, 100);
        Adjust.adIdListener.onGoogleAdIdRead("gps-1");
        assertEquals(ADJUST + "gps_adid:'gps-1',ad_id:'adj-1'}}); document.dispatchEvent(e)})()", lastUrl());
    }

    @Test
    public void sessionAndAttributionListenersSendTheirAdId() throws Exception {
        AdjustSessionSuccess session = new AdjustSessionSuccess();
        session.adid = "session-1";
        Adjust.config.sessionListener.onFinishedSessionTrackingSucceeded(session);
        // The script can load after the callback returns, so the test polls with until. Session
        // results send only ad_id.
        X5_ActivityTest.until(() -> (ADJUST + "ad_id:'session-1'}}); document.dispatchEvent(e)})()").equals(lastUrl()));
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.adid = "attribution-1";
        Adjust.config.attributionListener.onAttributionChanged(attribution);
        X5_ActivityTest.until(() -> lastUrl().contains("ad_id:'attribution-1'"));
    }

    @Test
    public void onlyASuccessfulInstallIsSentAfterFiveSeconds() {
        String page = lastUrl();
        // A failed install result sends nothing, even after six seconds.
        OpenInstall.installListener.onInstallFinish(null, new Error("no data"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(page, lastUrl());
        OpenInstall.installListener.onInstallFinish(new AppData("c1", "{\"a\":1}"), null);
        // A successful result waits five seconds. At 4.9 s the page is untouched, and at 5.1 s the
        // openinstall-init script carries the data parsed from its JSON.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(page, lastUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("javascript:(function() { var e = new CustomEvent('openinstall-init',{detail:JSON.parse("
                + "\"{\\\"a\\\":1}\")}); document.dispatchEvent(e)})()", lastUrl());
    }

    @Test
    public void switchesAtZeroTurnTheCallsOff() throws Exception {
        // The listeners are nulled first so any registration would show. With both switches at
        // "0", neither a full page load nor a fresh start registers one.
        AppTestApp.adIdSwitch = "0";
        AppTestApp.openInstallSwitch = "0";
        Adjust.adIdListener = null;
        OpenInstall.installListener = null;
        try {
            shadowOf(activity.webView).getWebChromeClient().onProgressChanged(activity.webView, 100);
            X5_ActivityTest.start();
            assertNull(Adjust.adIdListener);
            assertNull(OpenInstall.installListener);
        } finally {
            // The switches are static, so they are restored in finally for the other tests.
            AppTestApp.adIdSwitch = "1";
            AppTestApp.openInstallSwitch = "1";
        }
    }
}
