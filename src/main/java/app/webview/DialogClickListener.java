package app.webview;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;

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
                if (!TextUtils.isEmpty(activity.mediaPath)) {
                    new Thread(new UiTask(activity, 0)).start();
                } else {
                    if (ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                        activity.openCamera();
                    } else {
                        String[] strArr = new String[]{"android.permission.CAMERA"};
                        ActivityPermissions.requestPermissions(activity, strArr, 3);
                    }
                }
                break;
            case 1:
                ComponentActivity activity3 = host;
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("image/*");
                intent = Intent.createChooser(intent, "Image Chooser");
                activity3.startActivityForResult(intent, 1);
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
