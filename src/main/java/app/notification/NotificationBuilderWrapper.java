package app.notification;

import android.app.Notification;
import android.content.Context;

/**
 * The platform builder a style is applied to, with its context.
 */
public final class NotificationBuilderWrapper {
    /**
     * Both are fixed at construction; styles change the builder in place.
     */
    public final Notification.Builder builder;
    public final Context context;

    public NotificationBuilderWrapper(Context context, Notification.Builder builder) {
        this.context = context;
        this.builder = builder;
    }
}
