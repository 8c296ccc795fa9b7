/*
 * Runs one of several small UI actions for the activity, chosen by state. States 1, 3 and 5 show
 * the failure toast, 2 shows the go-to-settings toast, 4 reveals the root layout and 6 clicks the
 * settings button. State 0 deletes the recorded media file, and any other value handles the
 * notification permission.
 */
package app.webview;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.hjq.toast.ToastUtils;

import java.io.File;

import androidx.core.content.ContextCompat;

import prod.apptest.com.R;

public final class UiTask implements Runnable {
    public final int state;
    public final BrowserActivity host;

    @Override
    public final void run() {
        BrowserActivity activity = host;
        switch (state) {
            case 0:
                // When started by DialogClickListener this runs on its own thread: the file is
                // deleted there, then message 1 is sent to dialogHelper.
                new File(activity.mediaPath).delete();
                activity.dialogHelper.sendEmptyMessage(1);
                break;
            case 1:
                ToastUtils.show(activity.getResources().getText(R.string.toast_failed));
                break;
            case 2:
                ToastUtils.show(activity.getResources().getString(R.string.go_to_settings));
                break;
            case 3:
                ToastUtils.show(activity.getResources().getText(R.string.toast_failed));
                break;
            case 4:
                activity.rootLayout.setVisibility(View.VISIBLE);
                break;
            case 5:
                ToastUtils.show(activity.getResources().getText(R.string.toast_failed));
                break;
            case 6:
                View settingsButton = activity.findViewById(R.id.settingsButton);
                // performClick runs the button's own click listener as if the user had tapped it.
                settingsButton.performClick();
                break;
            default:
                // Nothing happens when notification permission is already granted.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
                        != PackageManager.PERMISSION_GRANTED) {

                    // When a rationale should be shown, no request is made; instead UiTask 2 shows
                    // the settings toast after one second. Otherwise the permission request is
                    // launched.
                    if (activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                        Handler mainLooperHandler = new Handler(Looper.myLooper());
                        UiTask uiTask = new UiTask(activity, 2);
                        mainLooperHandler.postDelayed(uiTask, 1000L);
                    } else {
                        activity.notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                    }
                }
                break;
        }
    }

    public UiTask(BrowserActivity host, int state) {
        this.state = state;
        this.host = host;
    }
}
