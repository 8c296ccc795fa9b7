/*
 * Serves as both a Play services success listener and a Facebook login callback, choosing its
 * action by state. State 0 receives a Facebook LoginResult and signs in to Firebase with its
 * access token. Other states receive a SignInOutcome and pass a task from its user to
 * TaskCompleteListener. Facebook cancel and error both end in FailureListener, which reports a
 * Failure to the page.
 */
package app.webview;

import authdata.TokenCredential;
import authresults.SignInOutcome;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;


public final class SuccessListener implements OnSuccessListener, FacebookCallback {
    public final BrowserActivity host;
    public final int state;

    @Override
    public void onSuccess(Object o) {
        switch (state) {
            case 0:
                // Facebook's login result: its access token signs in to Firebase
                FirebaseAuth auth = FirebaseAuth.getInstance();
                Task signIn = auth.c(new TokenCredential(null, ((LoginResult) o).getAccessToken().getToken()));
                signIn.addOnCompleteListener(host, new AuthCompleteListener(host, auth, 1));
                // Returning here keeps a LoginResult from reaching the SignInOutcome cast below,
                // where it would throw ClassCastException.
                return;
        }
        SignInOutcome outcome = (SignInOutcome) o;
        switch (state) {
            default:
                Task task = outcome.user.d();
                // Unlike the sign-in paths, these listeners are registered without the activity,
                // so they are not tied to its lifecycle.
                task.addOnCompleteListener(new TaskCompleteListener(host, task, 3));
                break;
            case 1:
                Task tokenTask = outcome.user.d();
                tokenTask.addOnCompleteListener(new TaskCompleteListener(host, tokenTask, 2));
                break;
        }
    }

    @Override
    public void onCancel() {
        // A cancellation is wrapped in a FacebookException with the message Login cancelled, so
        // the page receives the same kind of Failure callback as for an error.
        new FailureListener(host, 0).onFailure(new FacebookException("Login cancelled"));
    }

    @Override
    public void onError(FacebookException error) {
        new FailureListener(host, 0).onFailure(error);
    }

    public SuccessListener(BrowserActivity host, int state) {
        this.state = state;
        this.host = host;
    }
}
