/*
 * Receives activity results for two flows, chosen by mode. Mode 0 turns a Google sign-in result
 * intent into a completed task and signs in to Firebase with the account. It then leaves
 * AuthCompleteListener to finish the login, or reports a failure to the page itself. Any other
 * mode treats the result as a Boolean permission answer: a grant is logged, and a denial schedules
 * UiTask 2 one second later to show the go-to-settings toast.
 */
package app.webview;

import accounts.SignInResult;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import authdata.TokenCredential;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

import org.json.JSONObject;

import diagnostics.Tracer;
import app.util.AppLog;
import signin.SignInResultParser;

public final class SignInResultHandler implements ActivityResultCallback {
    public final BrowserActivity host;
    public final int mode;

    @Override
    public final void onActivityResult(Object result) {
        BrowserActivity activity = host;
        switch (mode) {
            case 0:
                ActivityResult activityResult = (ActivityResult) result;
                Intent data = activityResult.getData();
                Tracer tracer = SignInResultParser.tracer;
                Status defaultStatus = Status.RESULT_INTERNAL_ERROR;
                SignInResult signInResult;
                // With no result intent, the outcome is a failure carrying RESULT_INTERNAL_ERROR.
                if (data == null) {
                    signInResult = new SignInResult(null, defaultStatus);
                } else {
                    Status status = (Status) data.getParcelableExtra("googleSignInStatus");
                    GoogleSignInAccount signedInAccount = (GoogleSignInAccount) data.getParcelableExtra("googleSignInAccount");
                    // Without an account, the returned status is kept, falling back to the
                    // internal error when absent. With an account, the result counts as success
                    // whatever status was sent.
                    if (signedInAccount == null) {
                        signInResult = new SignInResult(null, status != null ? status : defaultStatus);
                    } else {
                        signInResult = new SignInResult(signedInAccount, Status.RESULT_SUCCESS);
                    }
                }
                Status resultStatus = signInResult.status;
                GoogleSignInAccount resultAccount;
                Task<GoogleSignInAccount> task;
                // Wrapping the outcome in an already completed task lets getResult below either
                // return the account or throw an ApiException carrying the status.
                if (resultStatus.isSuccess() && (resultAccount = signInResult.account) != null) {
                    task = Tasks.forResult(resultAccount);
                } else {
                    task = Tasks.forException(new ApiException(resultStatus));
                }
                    try {
                        // On failure getResult throws here, and control passes to the catch block.
                        GoogleSignInAccount account = (GoogleSignInAccount) task.getResult(ApiException.class);
                        if (account != null) {
                            TokenCredential credential = new TokenCredential(account.c, null);
                            FirebaseAuth auth = FirebaseAuth.getInstance();
                            // The Firebase sign-in task completes on AuthCompleteListener mode 0,
                            // which is registered against the activity's lifecycle.
                            Task signInTask = auth.c(credential);
                            OnCompleteListener listener = new AuthCompleteListener(activity, auth, 0);
                            signInTask.addOnCompleteListener(activity, listener);
                        }
                    } catch (Exception e) {
                        // Unlike the other failure paths, this one uses getMessage, so the page
                        // sees only the message text without the exception class. The text is
                        // still escaped with JSONObject.quote.
                        activity.webView.loadUrl("javascript:window." + activity.pendingLoginParam + "(" + JSONObject.quote("Failure: " + e.getMessage()) + ")");
                    }
                break;
            default:
                Object permissionResult = result;
                if ((Boolean) permissionResult) {
                    AppLog.info("Get permissions for push");
                } else {
                    // The handler uses the calling thread's looper, and UiTask 2 runs after a
                    // delay of 1000 ms.
                    final Handler handler = new Handler(Looper.myLooper());
                    UiTask retryTask = new UiTask(activity, 2);
                    handler.postDelayed(retryTask, 1000);
                }
                break;
        }
    }

    public SignInResultHandler(BrowserActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }
}
