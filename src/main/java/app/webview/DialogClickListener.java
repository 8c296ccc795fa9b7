/*
 * Handles button presses in the activity's dialogs, choosing the action by state: 0 leads to the
 * camera, 1 opens an image picker, and any other value closes the activity.
 */
package app.webview;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.notification.ActivityPermissions;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final BrowserActivity host;
    public final int state;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BrowserActivity activity = host;
        switch (state) {
            case 0:
                // When a media path is already recorded, UiTask 0 deletes that file on a new
                // thread instead of opening the camera here.
                if (!TextUtils.isEmpty(activity.mediaPath)) {
                    new Thread(new UiTask(activity, 0)).start();
                } else {
                    // The camera opens directly if permission is already granted; otherwise CAMERA
                    // is requested with request code 3.
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        activity.openCamera();
                    } else {
                        String[] permissions = new String[]{Manifest.permission.CAMERA};
                        ActivityPermissions.requestPermissions(activity, permissions, 3);
                    }
                }
                break;
            case 1:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                intent = Intent.createChooser(intent, "Image Chooser");
                activity.startActivityForResult(intent, 1);
                break;
            default:
                host.finish();
                dialog.dismiss();
                break;
        }
    }

    public DialogClickListener(BrowserActivity host, int state) {
        this.state = state;
        this.host = host;
    }
}
