// Stands in for a status-bar helper: dark icons on a light bar, light icons on a dark one.
package statusbar;

import android.view.Window;

import androidx.core.view.WindowCompat;

public final class StatusBarStyle {
    public static final StatusBarStyle helper = new StatusBarStyle();

    public void apply(Window window, boolean light) {
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(light);
    }
}
