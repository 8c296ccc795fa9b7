package app.webview;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** Hands the push token, or the failure, to the page function named callbackName. */
public final class PushTokenListener implements OnCompleteListener<String> {
    public final BrowserActivity activity;
    public final String callbackName;
    public final int kind;

    public PushTokenListener(BrowserActivity activity, String callbackName, int kind) {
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
