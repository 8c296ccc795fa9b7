package app.notification;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NotificationStylesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private Notification build(NotificationStyleCompat style) {
        // A real platform builder is styled so the assertions read the extras the platform itself
        // writes.
        Notification.Builder builder = new Notification.Builder(context, "c").setSmallIcon(android.R.drawable.ic_dialog_info);
        style.apply(new NotificationBuilderWrapper(context, builder));
        return builder.build();
    }

    @Test
    public void stylesStyleAPlatformBuilderAndRecordTheirTemplate() {
        BigTextNotificationStyle text = new BigTextNotificationStyle();
        text.bigText = "long text";
        Notification notification = build(text);
        assertEquals("long text", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        // The platform template names the framework style class. addStyleExtras records the
        // androidx compat class under a separate key.
        assertEquals(Notification.BigTextStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));
        Bundle extras = new Bundle();
        text.addStyleExtras(extras);
        assertEquals("androidx.core.app.NotificationCompat$BigTextStyle", extras.getString("androidx.core.app.extra.COMPAT_TEMPLATE"));

        BigPictureNotificationStyle picture = new BigPictureNotificationStyle();
        // A 4x4 bitmap is enough because only the presence of the picture extra is checked.
        picture.picture = IconCompat.createWithBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        assertNotNull(build(picture).extras.getParcelable(Notification.EXTRA_PICTURE));
    }

    @Test
    public void postNotificationsIsDroppedBelowApi33() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // SDK_INT is saved and restored in finally so the faked API 32 cannot leak into later
        // tests.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            ActivityPermissions.requestPermissions(activity,
                    new String[]{"android.permission.POST_NOTIFICATIONS", "android.permission.CAMERA"}, 3);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Below API 33 POST_NOTIFICATIONS is removed from the request. The other permissions and
        // the request code pass through unchanged.
        assertArrayEquals(new String[]{"android.permission.CAMERA"}, request.requestedPermissions);
        assertEquals(3, request.requestCode);
    }
}
