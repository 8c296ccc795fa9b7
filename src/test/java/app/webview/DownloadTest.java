package app.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import prod.apptest.com.activity.X5_Activity;
import prod.apptest.com.activity.X5_ActivityTest;

/** J6: a page download through the registered DownloadListener. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * Bytes served as the file; the saved file must match them byte for byte.
     */
    private static final byte[] APK = {80, 75, 3, 4, 9, 8, 7};
    private final X5_ActivityTest launcher = new X5_ActivityTest();
    private HttpServer files;
    private X5_Activity activity;

    @Before
    public void setUp() throws Exception {
        launcher.setUp();
        // Port 0 takes any free port, and download() reads the actual port back.
        files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/app.apk", ex -> {
            ex.sendResponseHeaders(200, APK.length);
            ex.getResponseBody().write(APK);
            ex.close();
        });
        files.start();
        activity = X5_ActivityTest.start();
    }

    @After
    public void tearDown() {
        files.stop(0);
        launcher.tearDown();
    }

    private void download(String path) {
        String url = "http://127.0.0.1:" + files.getAddress().getPort() + path;
        // User agent, disposition and mime type are empty; only the URL and length are given.
        shadowOf(activity.webView).getDownloadListener().onDownloadStart(url, "", "", "", APK.length);
    }

    @Test
    public void downloadWritesUpdateApkAndStartsTheInstaller() throws Exception {
        download("/app.apk");
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The progress dialog closing marks the end of the download.
        X5_ActivityTest.until(() -> !progress.isShowing());
        File apk = new File(activity.getExternalFilesDir(null), "update.apk");
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.intent.action.INSTALL_PACKAGE", install.getAction());
        // The saved update.apk is handed to the installer through the FileProvider content URI,
        // not a file path.
        assertEquals("content://prod.apptest.com.fileProvider/external_files/update.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void failedDownloadShowsTheToast() throws Exception {
        // No context serves /missing.apk, so the server answers 404 and the failure toast must
        // appear.
        download("/missing.apk");
        X5_ActivityTest.until(() -> activity.getString(2131820583).equals(ShadowToast.getTextOfLatestToast()));
    }
}
