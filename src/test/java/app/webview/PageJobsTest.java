package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import alert.ThemedAlertDialog;
import app.ui.DialogBuilder;
import prod.apptest.com.AppTestApp;
import prod.apptest.com.R;
import prod.apptest.com.activity.X5_Activity;
import prod.apptest.com.activity.X5_ActivityTest;

/** J2–J5 from the launcher, against a page server on localhost. */
@RunWith(RobolectricTestRunner.class)
public class PageJobsTest {
    /**
     * Served for any path ending in .png, and re-encoded as the data URI in the long-press test.
     */
    static final byte[] PNG = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==", 0);
    static final String HTML = "<div id=\"root\"></div>";
    private final X5_ActivityTest j1 = new X5_ActivityTest();
    private HttpServer server;
    private String site;
    private X5_Activity a;
    private WebView web;

    @Before
    public void setUp() throws Exception {
        j1.setUp();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            // Closing before any headers ends the exchange with no response at all, the "response
            // blank" case.
            if (path.startsWith("/blank")) { ex.close(); return; }
            // /bad answers 200 with a body lacking the root div; /err sends the normal body with
            // status 500.
            byte[] body = path.endsWith(".png") ? PNG
                    : (path.startsWith("/bad") ? "<p>parked</p>" : HTML).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(path.startsWith("/err") ? 500 : 200, body.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        });
        server.start();
        // skippedDomains is compared against this exact string, so scheme, host and port must
        // match what the client records.
        site = "http://localhost:" + server.getAddress().getPort();
        a = X5_ActivityTest.start();
        web = a.webView;
    }

    @After
    public void tearDown() {
        server.stop(0);
        j1.tearDown();
        // skippedDomains is static and outlives the activity, so later tests would see this test's
        // entries without the clear.
        AppTestApp.skippedDomains.clear();
    }

    @Test
    public void pageLoadsThroughTheClients() throws Exception {
        AppWebViewClient client = (AppWebViewClient) shadowOf(web).getWebViewClient();
        AppWebChromeClient chrome = (AppWebChromeClient) shadowOf(web).getWebChromeClient();
        a.url = site + "/m/index.html";
        // The client fetches the index itself and hands the server's body to the WebView
        // unchanged.
        assertEquals(HTML, read(client.shouldInterceptRequest(web, request(a.url)).getData()));
        chrome.onProgressChanged(web, 100);
        X5_ActivityTest.until(() -> a.hasLoaded);
        // Progress 100 marks the page loaded and closes the loading dialog.
        assertFalse(a.loadingDialogManager.dialog.isShowing());
        // Resets the flag so the HTTP error can be seen setting it.
        a.hasLoaded = false;
        client.onReceivedHttpError(web, request(a.url), new WebResourceResponse("text/html", "UTF-8", 404, "Not Found", null, null));
        assertTrue(a.hasLoaded);

        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // A link on the same site loads in this WebView and is reported as handled.
        assertTrue(client.shouldOverrideUrlLoading(web, request(site + "/next")));
        assertEquals(site + "/next", shadowOf(web).getLastLoadedUrl());
        // A non-http scheme is handed to another activity as the intent's data.
        assertTrue(client.shouldOverrideUrlLoading(web, request("weixin://pay?id=1")));
        assertEquals(Uri.parse("weixin://pay?id=1"), shadowOf(a).getNextStartedActivity().getData());
        WebView.WebViewTransport transport = web.new WebViewTransport();
        // The popup's link must end up in the main WebView, not in the popup.
        chrome.onCreateWindow(web, false, true, Message.obtain(new Handler(Looper.getMainLooper()), 0, transport));
        WebView popup = transport.getWebView();
        shadowOf(popup).getWebViewClient().shouldOverrideUrlLoading(popup, request(site + "/promo"));
        assertEquals(site + "/promo", shadowOf(web).getLastLoadedUrl());

        View video = new View(a);
        boolean[] hidden = {false};
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        // The video goes into fullscreenContainer and the WebView is hidden while it plays.
        assertSame(a.findViewById(R.id.fullscreenContainer), video.getParent());
        assertEquals(View.GONE, web.getVisibility());
        chrome.onHideCustomView();
        // Hiding calls the page's callback and detaches the video.
        assertTrue(hidden[0]);
        assertNull(video.getParent());
    }

    @Test
    public void offlineFilesGetTheirMimeType() {
        AppWebViewClient client = new AppWebViewClient(a, true);
        a.url = "https://apptest.example/m/index.html";
        // Same host as a.url: the type follows the extension, .js giving application/x-javascript
        // and .css text/css.
        assertEquals("application/x-javascript", client.shouldInterceptRequest(web, "https://apptest.example/s/app.js").getMimeType());
        assertEquals("text/css", client.shouldInterceptRequest(web, "https://apptest.example/s/app.css").getMimeType());
        // A different host still gets text/css for a .css file.
        a.url = "https://m10.example/m/index.html";
        assertEquals("text/css", client.shouldInterceptRequest(web, "https://m10.example/s/app.css").getMimeType());
    }

    @Test
    public void aBadIndexQueuesItsDomainWithTheReason() {
        AppWebViewClient client = new AppWebViewClient(a, true);
        String[][] cases = {{"/blank", "response blank"}, {"/err", "http status=500"}, {"/bad", "html not contain keyword"}};
        for (String[] c : cases) {
            a.url = site + c[0] + "/m/index.html";
            a.hasLoaded = false;
            // A null answer leaves the load to the WebView, yet the page counts as loaded and its
            // domain is queued.
            assertNull(client.shouldInterceptRequest(web, a.url));
            assertTrue(a.hasLoaded);
            // Only scheme, host and port are queued, never the path.
            assertEquals(Collections.singleton(site), AppTestApp.skippedDomains);
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Line");
            assertTrue(logs.get(logs.size() - 1).msg.endsWith("reason: " + c[1]));
            // Cleared every round so the singleton check holds for the next case.
            AppTestApp.skippedDomains.clear();
        }
    }

    @Test
    public void nativeDialogs() throws Exception {
        shadowOf(web).getWebChromeClient().onJsAlert(web, site, "Hello", new JsResult(r -> { }));
        Dialog alert = ShadowDialog.getLatestDialog();
        click("OK");
        assertFalse(alert.isShowing());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        shadowOf(web).setCanGoBack(true);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        shadowOf(web).setCanGoBack(false);
        // With no history, a back press down and up shows an exit dialog instead of finishing.
        a.dispatchKeyEvent(back);
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(a.isFinishing());
        click("Exit");
        assertTrue(a.isFinishing());

        a.onRequestPermissionsResult(3, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        click("Settings");
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:prod.apptest.com", settings.getDataString());
        // Index 0 of one item has a next one; index 1 of one item has none.
        assertTrue(new DialogBuilder(0, new Object[]{"a"}).hasNext());
        assertFalse(new DialogBuilder(1, new Object[]{"a"}).hasNext());
    }

    @Test
    public void uploadAnswersThePageFromCameraAndGallery() throws Exception {
        List<Uri[]> answers = new ArrayList<>();
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, null);
        click("Camera");
        assertEquals(3, shadowOf(a).getLastRequestedPermission().requestCode);
        // Grants in the shadow too, so a later permission check agrees with the result delivered.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        a.onRequestPermissionsResult(3, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals("prod.apptest.com.fileProvider", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        // The page receives the file the camera wrote to a.mediaPath.
        assertEquals(Uri.fromFile(new File(a.mediaPath)), answers.get(0)[0]);

        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, null);
        click("Camera");
        // The camera opens from a background thread; the permission request stays below it.
        X5_ActivityTest.until(() -> MediaStore.ACTION_IMAGE_CAPTURE.equals(shadowOf(a).peekNextStartedActivityForResult().intent.getAction()));
        // Takes the camera intent off the queue so the gallery chooser is the next one read.
        shadowOf(a).getNextStartedActivityForResult();

        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, null);
        click("Gallery");
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        Uri picked = Uri.parse("content://media/external/images/1");
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, answers.get(1)[0]);
    }

    @Test
    public void cancellingTheUploadAnswersNull() {
        List<Uri[]> answers = new ArrayList<>();
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, null);
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling answers null exactly once and drops the callback, so a new chooser can be
        // opened.
        assertEquals(Collections.singletonList(null), answers);
        assertNull(a.filePathCallback);
    }

    @Test
    public void longPressSavesAnImageFromAUrlAndADataUri() throws Exception {
        // Both saves land here; mkdirs is needed since File.list() gives null for a missing
        // folder.
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        // Flag 2 is Base64.NO_WRAP, so the data URI has no line breaks.
        for (String src : new String[]{site + "/img.png", "data:image/png;base64," + Base64.encodeToString(PNG, 2)}) {
            // Clears the last toast so the wait below sees this round's toast, not the previous
            // one.
            ShadowToast.reset();
            shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, src));
            shadowOf(web).getOnLongClickListener().onLongClick(web);
            ListView items = ((ThemedAlertDialog) ShadowDialog.getLatestDialog()).controller.listView;
            // Item 0 is the save entry.
            items.performItemClick(null, 0, 0);
            X5_ActivityTest.until(() -> "Saved to gallery".equals(ShadowToast.getTextOfLatestToast()));
        }
        String[] saved = camera.list();
        // The URL image and the data-URI image must be saved as two separate files.
        assertEquals(2, saved.length);
    }

    /**
     * Clicks every Button whose text contains the given text, ignoring case, then runs what the
     * click posted.
     */
    private static void click(String text) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v instanceof Button) {
                v.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String read(InputStream in) throws Exception {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * A main-frame GET with a gesture and no headers.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
