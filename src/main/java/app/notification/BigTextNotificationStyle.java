package app.notification;

import android.app.Notification;

import app.install.StyleExtender;

public final class BigTextNotificationStyle extends NotificationStyleCompat {
   public CharSequence bigText;

   @Override
   public final void apply(NotificationBuilderWrapper builderWrapper) {
      (new Notification.BigTextStyle(builderWrapper.builder)).setBigContentTitle((CharSequence)null).bigText(this.bigText);
   }

   @Override
   public final String getStyleClassName() {
      return "androidx.core.app.NotificationCompat$BigTextStyle";
   }

   @Override
   public final StyleExtender getStyleExtender() {
      return null;
   }

   @Override
   public final String getStyleTag() {
      return null;
   }
}
