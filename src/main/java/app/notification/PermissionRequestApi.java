package app.notification;

import android.app.Activity;

final class PermissionRequestApi {
    private PermissionRequestApi() {
    }

    /**
     * Activity.requestPermissions needs API 23; the result comes back in
     * onRequestPermissionsResult.
     */
    static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
