/*
 * Delivers the result of a token task to the page. The function named by pendingLoginParam is
 * called with the token on success, or with a quoted Failure message otherwise. Every mode takes
 * the same path.
 */
package app.webview;

import authdata.TokenResult;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.json.JSONObject;

public final class TaskCompleteListener implements OnCompleteListener {
    public final BrowserActivity host;
    public final Task task;
    public final int mode;

    @Override
    public final void onComplete(Task task) {
        // Reads the task stored at construction rather than the argument; at each registration
        // shown, they are the same task.
        switch (mode) {
            case 0:
                BrowserActivity activity = host;
                // As an example, with pendingLoginParam cb and token abc the URL is
                // javascript:window.cb('abc'). The token is placed inside single quotes unchanged,
                // while the failure text goes through JSONObject.quote.
                String url = !this.task.isSuccessful() ? String.format("javascript:window.%s(%s)", activity.pendingLoginParam, JSONObject.quote("Failure: " + this.task.getException()))
                        : "javascript:window." + activity.pendingLoginParam + "('" + ((TokenResult) this.task.getResult()).token + "')";
                activity.webView.loadUrl(url);
                break;
            default:
                BrowserActivity activity2 = host;
                String url2 = !this.task.isSuccessful() ? String.format("javascript:window.%s(%s)", activity2.pendingLoginParam, JSONObject.quote("Failure: " + this.task.getException()))
                        : "javascript:window." + activity2.pendingLoginParam + "('" + ((TokenResult) this.task.getResult()).token + "')";
                activity2.webView.loadUrl(url2);
                break;
        }
    }

    public TaskCompleteListener(BrowserActivity host, Task task, int mode) {
        this.mode = mode;
        this.host = host;
        this.task = task;
    }
}
