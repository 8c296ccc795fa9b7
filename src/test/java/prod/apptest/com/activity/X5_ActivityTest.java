package prod.apptest.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import backend.RouteServer;
import prod.apptest.com.AppTestApp;

/** J1: the launcher resolves its domain from the route server and loads it. */
@RunWith(RobolectricTestRunner.class)
public class X5_ActivityTest {
    /**
     * Every bridge the page calls; the start test checks each one is registered.
     */
    static final String[] BRIDGES = {"JSInterface", "Android", "LaunchOpen", "LaunchClose", "Color", "LogOpen",
            "LogClose", "LogTest"};
    private RouteServer server;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps its roots across tests, and each test has its own external-files dir
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        server = new RouteServer(AppTestApp.routePath).start(0);
        // The route server lists only itself and is also the test and backup domain, so resolution
        // cannot land anywhere else.
        server.setDomains(Collections.singletonList(server.getUrl()));
        AppTestApp.testDomain = server.getUrl();
        AppTestApp.backupDomains = server.getUrl();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds, each moving the looper clock 50 ms and sleeping 10 ms so background
        // threads can post, about ten seconds of real time.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // Fails the test if the condition is still false after the last round.
        assertTrue(done.getAsBoolean());
    }

    /** Starts the launcher against the route server and waits until it has loaded its page. */
    public static X5_Activity start() throws InterruptedException {
        X5_Activity activity = Robolectric.buildActivity(X5_Activity.class).setup().get();
        // Domain resolution finishes later, so the launcher is ready only once a URL has loaded.
        until(() -> shadowOf(activity.webView).getLastLoadedUrl() != null);
        return activity;
    }

    @Test
    public void startsAndLoadsTheResolvedDomainWithItsBridges() throws Exception {
        X5_Activity activity = start();
        ShadowWebView webView = shadowOf(activity.webView);
        System.out.println("Resolved domain: " + AppTestApp.config.domain);
        System.out.println("Loaded URL: " + webView.getLastLoadedUrl());
        for (String name : BRIDGES) {
            assertNotNull(name, webView.getJavascriptInterface(name));
        }
        System.out.println("Bridges: " + String.join(", ", BRIDGES));
        assertEquals(server.getUrl(), AppTestApp.config.domain);
        assertEquals(server.getUrl(), webView.getLastLoadedUrl());
    }

    @Test
    public void noDomainOffersARetryThatResolvesAgain() throws Exception {
        // Status 500 makes resolution fail, which brings up the retry dialog.
        server.setStatus(500);
        X5_Activity activity = Robolectric.buildActivity(X5_Activity.class).setup().get();
        // The loading dialog is a dialog too, so it is excluded from the wait.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog() != activity.loadingDialogManager.dialog);
        Dialog retry = ShadowDialog.getLatestDialog();
        // Back to 200 before Retry so the second resolution succeeds.
        server.setStatus(200);
        ArrayList<View> buttons = new ArrayList<>();
        retry.getWindow().getDecorView().findViewsWithText(buttons, "Retry", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        until(() -> shadowOf(activity.webView).getLastLoadedUrl() != null);
        assertEquals(server.getUrl(), shadowOf(activity.webView).getLastLoadedUrl());
    }
}
