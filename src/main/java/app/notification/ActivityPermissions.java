package app.notification;

import androidx.core.content.ContextCompat;

import strings.StringHelper;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;

public abstract class ActivityPermissions extends ContextCompat {
   /**
    * Every entry is checked for null or empty before any filtering, so one bad entry rejects the
    * whole request.
    */
   public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
      HashSet indicesToRemove = new HashSet();
      int index = 0;
      for (int i = 0; i < permissions.length; i++) {
         if (TextUtils.isEmpty(permissions[i])) {
            throw new IllegalArgumentException(StringHelper.concat(new StringBuilder("Permission request for permissions "),
                  Arrays.toString(permissions), " must not contain null or empty values"));
         }
         // POST_NOTIFICATIONS only exists from API 33, so below that it is marked for removal.
         if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && TextUtils.equals(permissions[i], Manifest.permission.POST_NOTIFICATIONS)) {
            indicesToRemove.add(i);
         }
      }

      int removeCount = indicesToRemove.size();
      String[] filtered = removeCount > 0 ? new String[permissions.length - removeCount] : permissions;
      if (removeCount > 0) {
         // If every entry was removed, nothing is requested, and no permission result follows.
         if (removeCount == permissions.length) {
            return;
         }

         int target = 0;
         for (; index < permissions.length; index++) {
            if (!indicesToRemove.contains(index)) {
               filtered[target] = permissions[index];
               target++;
            }
         }
      }

      // Activities that validate request codes get the chance to reject the code before the system
      // request.
      if (activity instanceof RequestCodeValidator) {
         ((RequestCodeValidator)activity).validateRequestPermissionsRequestCode(requestCode);
      }

      PermissionRequestApi.requestPermissions(activity, filtered, requestCode);
   }
}
