package app.notification;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.graphics.drawable.IconCompat;

import app.install.StyleExtender;

public final class BigPictureNotificationStyle extends NotificationStyleCompat {
   public IconCompat picture;
   public IconCompat bigLargeIcon;
   public boolean bigLargeIconSet;

   @Override
   public final void apply(NotificationBuilderWrapper builderWrapper) {
      // A null big content title sets no separate title for the expanded view.
      Notification.BigPictureStyle style = new Notification.BigPictureStyle(builderWrapper.builder).setBigContentTitle(null);
      IconCompat picture = this.picture;
      Context context = builderWrapper.context;
      if (picture != null) {
         // From API 31 the icon goes through as-is; below that only bitmap-type icons are shown,
         // and other types are dropped.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            BigPictureApi31.setBigPicture(style, picture.toIcon(context));
         } else if (picture.getType() == IconCompat.TYPE_BITMAP) {
            IconCompat icon = this.picture;
            int type = icon.mType;
            Bitmap bitmap;
            // Type -1 wraps a platform Icon, so a Bitmap is taken only if one is held.
            if (type == IconCompat.TYPE_UNKNOWN) {
               Object obj = icon.getBitmap();
               bitmap = obj instanceof Bitmap ? (Bitmap) obj : null;
            } else if (type == IconCompat.TYPE_BITMAP) {
               bitmap = icon.getBitmap();
            } else {
               if (type != IconCompat.TYPE_ADAPTIVE_BITMAP) {
                  throw new IllegalStateException("called getBitmap() on " + icon);
               }
               // Adaptive bitmaps are converted to a legacy icon before display.
               bitmap = icon.getBitmap();
            }
            style = style.bigPicture(bitmap);
         }
      }

      // With the flag set and no icon, the large icon is cleared in the expanded view.
      if (this.bigLargeIconSet) {
         IconCompat largeIcon = this.bigLargeIcon;
         if (largeIcon == null) {
            style.bigLargeIcon((Bitmap)null);
         } else {
            BigLargeIconApi23.setBigLargeIcon(style, largeIcon.toIcon(context));
         }
      }

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
         // On API 31+ the picture stays hidden while collapsed and has no content description.
         BigPictureApi31.showBigPictureWhenCollapsed(style, false);
         BigPictureApi31.setContentDescription(style, null);
      }
   }

   @Override
   public final String getStyleClassName() {
      // Stored as the compat template extra so the style can be identified from the notification
      // extras.
      return "androidx.core.app.NotificationCompat$BigPictureStyle";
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
