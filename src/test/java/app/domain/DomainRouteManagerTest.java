package app.domain;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.RouteServer;
import prod.apptest.com.AppTestApp;

@RunWith(RobolectricTestRunner.class)
public class DomainRouteManagerTest {
    /** Nothing listens on port 1. */
    private static final String DEAD = "http://127.0.0.1:1";
    private final List<RouteServer> servers = new ArrayList<>();

    @Before
    public void setUp() {
        AppTestApp.testDomain = DEAD;
        AppTestApp.backupDomains = DEAD;
    }

    @After
    public void tearDown() {
        for (RouteServer server : servers) {
            server.stop();
        }
    }

    private RouteServer server(long delayMillis) throws IOException {
        RouteServer server = new RouteServer(AppTestApp.routePath).start(0).setDelayMillis(delayMillis);
        servers.add(server);
        return server;
    }

    private static String resolve() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountDownLatch latch = new CountDownLatch(1);
        DomainRouteManager manager = new DomainRouteManager(activity, latch);
        latch.countDown();
        return manager.fetchDomainRoute();
    }

    @Test
    public void fastestAnsweringDomainIsPicked() throws Exception {
        RouteServer slow = server(1500);
        RouteServer fast = server(0);
        List<String> both = Arrays.asList(slow.getUrl(), fast.getUrl());
        slow.setDomains(both);
        fast.setDomains(both);
        AppTestApp.testDomain = slow.getUrl() + ", " + fast.getUrl();

        assertEquals(fast.getUrl(), resolve());
        assertEquals(fast.getUrl(), AppTestApp.config.prefs.getString(AppTestApp.lastUrlKey, ""));
    }

    @Test
    public void domainMissingFromReturnedListIsNotPicked() throws Exception {
        RouteServer dropped = server(0);
        RouteServer listed = server(300);
        dropped.setDomains(Arrays.asList(listed.getUrl()));
        listed.setDomains(Arrays.asList(listed.getUrl()));
        AppTestApp.testDomain = dropped.getUrl() + "," + listed.getUrl();

        assertEquals(listed.getUrl(), resolve());
    }

    @Test
    public void failingRoutesFallBackToBackupDomains() throws Exception {
        RouteServer broken = server(0).setStatus(500);
        RouteServer fresh = server(0);
        fresh.setDomains(Arrays.asList(fresh.getUrl()));
        RouteServer backup = server(0).setDomains(Arrays.asList(fresh.getUrl()));
        AppTestApp.testDomain = DEAD + "," + broken.getUrl();
        AppTestApp.backupDomains = DEAD + "," + backup.getUrl();

        assertEquals(fresh.getUrl(), resolve());
    }

    @Test
    public void nothingAnsweringEndsInNA() throws Exception {
        assertEquals("NA", resolve());
    }

    @Test
    public void lastUrlUnder24HoursIsReused() throws Exception {
        RouteServer last = server(0);
        last.setDomains(Arrays.asList(last.getUrl()));
        AppTestApp.config.prefs.edit().putString(AppTestApp.lastUrlKey, last.getUrl())
                .putLong(AppTestApp.lastTimeKey, System.currentTimeMillis() - 60_000L).apply();

        assertEquals(last.getUrl(), resolve());
    }
}
