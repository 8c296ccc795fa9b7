package app.webview;

import authresults.SignInOutcome;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;


public final class SuccessListener implements OnSuccessListener {
    public final BrowserActivity host;
    public final int state;

    @Override
    public void onSuccess(Object o) {
        SignInOutcome outcome = (SignInOutcome) o;
        switch (state) {
            default:
                Task task = outcome.user.d();
                task.addOnCompleteListener(new TaskCompleteListener(host, task, 3));
                break;
            case 1:
                Task task1 = outcome.user.d();
                task1.addOnCompleteListener(new TaskCompleteListener(host, task1, 2));
                break;
        }
    }

    public SuccessListener(BrowserActivity host, int state) {
        this.state = state;
        this.host = host;
    }
}
