package A0;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.webview.BrowserActivity;

/** Hands the push token, or the failure, to the page function named callbackName. */
public final class e_2 implements OnCompleteListener<String> {
    public final BrowserActivity activity;
    public final String callbackName;
    public final int kind;

    public e_2(BrowserActivity activity, String callbackName, int kind) {
        this.activity = activity;
        this.callbackName = callbackName;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task<String> task) {
        String value = task.isSuccessful() ? task.getResult() : "Failure: " + task.getException();
        activity.webView.loadUrl("javascript:window." + callbackName + "('" + value + "')");
    }
}
