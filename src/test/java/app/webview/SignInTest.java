package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import authresults.SignInOutcome;

import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.internal.PendingResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.broadcast.BroadcastDispatcher;
import prod.apptest.com.R;
import prod.apptest.com.activity.X5_Activity;
import prod.apptest.com.activity.X5_ActivityTest;

/** J8: sign-in from the page reaches window[callback] with the token or 'Failure: …'. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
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

    private void awaitUrl(String url) throws InterruptedException {
        X5_ActivityTest.until(() -> url.equals(shadowOf(activity.webView).getLastLoadedUrl()));
    }

    private JsBridge page() {
        return (JsBridge) shadowOf(activity.webView).getJavascriptInterface("Android");
    }

    private void googleResult(Intent data) {
        // googleLogin starts an activity for result; the test answers it in its place.
        page().googleLogin("onGoogle");
        ShadowActivity shadow = shadowOf(activity);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
    }

    @Test
    public void googleLoginSendsTheFirebaseToken() throws Exception {
        googleResult(new Intent().putExtra("googleSignInAccount", new GoogleSignInAccount("g-token")));
        // Success passes the token in single quotes; failures pass "Failure: …" in double quotes.
        awaitUrl("javascript:window.onGoogle('g-token')");
    }

    @Test
    public void googleResultWithoutAnAccountSendsAFailure() throws Exception {
        googleResult(new Intent());
        X5_ActivityTest.until(() -> shadowOf(activity.webView).getLastLoadedUrl()
                .startsWith("javascript:window.onGoogle(\"Failure: "));
    }

    @Test
    public void aFailedTokenTaskSendsAFailure() {
        // Set by hand because no login was started, and onComplete takes the callback name from
        // here.
        activity.pendingLoginParam = "onGoogle";
        Task<?> failed = Tasks.forException(new Exception("offline"));
        new TaskCompleteListener(activity, failed, 0).onComplete(failed);
        // The failure text is the exception's toString, "java.lang.Exception: offline".
        assertEquals("javascript:window.onGoogle(\"Failure: java.lang.Exception: offline\")", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void oauthLoginCompletesFromTheIdpBroadcast() throws Exception {
        page().oauthLogin("google.com", "onOauth");
        // The ID_TOKEN extra of this broadcast is what completes the oauth sign-in.
        BroadcastDispatcher.getInstance(activity).sendBroadcast(
                new Intent("com.google.firebase.auth.ACTION_RECEIVE_FIREBASE_AUTH_INTENT")
                        .putExtra("com.google.firebase.auth.internal.ID_TOKEN", "idp-token"));
        awaitUrl("javascript:window.onOauth('idp-token')");
    }

    @Test
    public void oauthLoginReusesAPendingResultUnderOneHour() throws Exception {
        PendingResult pending = FirebaseAuth.getInstance().o.a;
        pending.a = Tasks.forResult(new SignInOutcome(new FirebaseUser("kept-token")));
        // 3,500,000 ms is just under one hour (3,600,000 ms), so the pending result is still
        // reused.
        pending.b = System.currentTimeMillis() - 3500000L;
        try {
            page().oauthLogin("google.com", "onOauth");
            awaitUrl("javascript:window.onOauth('kept-token')");
            // Reusing the result starts no sign-in activity.
            assertTrue(shadowOf(activity).getNextStartedActivity() == null);
        } finally {
            // Cleared so later tests do not reuse this sign-in.
            pending.a = null;
        }
    }

    @Test
    public void facebookLoginClicksThroughToTheLoginButtonAndSendsItsToken() throws Exception {
        LoginButton button = activity.findViewById(R.id.login_button);
        boolean[] clicked = {false};
        // Replaces the click listener so the test sees the click without starting a real login.
        button.setOnClickListener(v -> clicked[0] = true);
        page().facebookLogin("onFacebook");
        X5_ActivityTest.until(() -> clicked[0]);
        button.completeLogin(new T0.b_2("fb-token"));
        awaitUrl("javascript:window.onFacebook('fb-token')");
    }
}
