package app.ui;

import android.app.Activity;
import android.view.WindowManager;

/** Colours the status bar of an activity. */
public final class StatusBarColor {
    public StatusBarColor(Activity activity, int color) {
        // The status bar colour only takes effect while this window flag is set.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }
}
