package app.notification;

import android.app.Notification;
import android.graphics.drawable.Icon;

final class BigLargeIconApi23 {
    private BigLargeIconApi23() {
    }

    /**
     * Icon overload of bigLargeIcon needs API 23; callers check the SDK level first.
     */
    static void setBigLargeIcon(Notification.BigPictureStyle style, Icon icon) {
        style.bigLargeIcon(icon);
    }
}
