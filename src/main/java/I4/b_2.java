package I4;

import android.app.Activity;
import android.view.WindowManager;

/** Colours the status bar of an activity. */
public final class b_2 {
    public b_2(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }
}
