package app.notification;

import android.app.Notification;
import android.graphics.drawable.Icon;

final class BigPictureApi31 {
    private BigPictureApi31() {
    }

    /**
     * These BigPictureStyle methods exist from API 31 only; call them only at that level or above.
     */
    static void setBigPicture(Notification.BigPictureStyle style, Icon icon) {
        style.bigPicture(icon);
    }

    static void showBigPictureWhenCollapsed(Notification.BigPictureStyle style, boolean show) {
        style.showBigPictureWhenCollapsed(show);
    }

    static void setContentDescription(Notification.BigPictureStyle style, CharSequence description) {
        style.setContentDescription(description);
    }
}
