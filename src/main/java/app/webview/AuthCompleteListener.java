/*
 * Reacts to a Firebase sign-in task finishing, either by moving on to a token task from the
 * signed-in user or by reporting the failure to the page in the WebView. On success it hands that
 * task to a TaskCompleteListener, which writes the final result into the page. On failure it calls
 * the page's pending login function directly. Both modes behave the same apart from the mode
 * number passed on: 0 is used after Google sign-in and 1 after Facebook sign-in.
 */
package app.webview;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.json.JSONObject;

public final class AuthCompleteListener implements OnCompleteListener {
    public final BrowserActivity host;
    public final FirebaseAuth auth;
    public final int mode;

    @Override
    public final void onComplete(Task task) {
        FirebaseAuth auth = this.auth;
        BrowserActivity activity = this.host;
        int mode = this.mode;
        switch (mode) {
            case 0:
                if (task.isSuccessful()) {
                    FirebaseUser user = auth.f;
                    Task tokenTask = user.d();
                    OnCompleteListener realGoogleSignInCallback = new TaskCompleteListener(activity, tokenTask, 0);
                    // Registering with the activity ties the listener to the activity's lifecycle,
                    // so the listener is dropped once the activity stops.
                    tokenTask.addOnCompleteListener(activity, realGoogleSignInCallback);
                }
            else {
                // JSONObject.quote wraps the text in double quotes and escapes it, so the page
                // receives a single JavaScript string argument, as in window.cb("Failure: ...").
                String format = String.format("javascript:window.%s(%s)", activity.pendingLoginParam, JSONObject.quote("Failure: " + task.getException()));
                activity.webView.loadUrl(format);
            }
        break;
            default:
                if (task.isSuccessful()) {
                    FirebaseUser user = auth.f;
                    Task tokenTask = user.d();
                    OnCompleteListener realGoogleSignInCallback1 = new TaskCompleteListener(activity, tokenTask, 1);
                    tokenTask.addOnCompleteListener(activity, realGoogleSignInCallback1);
                }else {
                    String format = String.format("javascript:window.%s(%s)", activity.pendingLoginParam, JSONObject.quote("Failure: " + task.getException()));
                    activity.webView.loadUrl(format);
                }
                break;
        }
    }

    public AuthCompleteListener(BrowserActivity host, FirebaseAuth auth, int mode) {
        this.mode = mode;
        this.host = host;
        this.auth = auth;
    }
}
