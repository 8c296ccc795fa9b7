// Stand-in for androidx.core WindowInsetsAnimationCompat.Impl21's start dispatch; the callbacks it would reach are private to androidx, so it does nothing.
package M;

import android.view.View;

import androidx.core.view.WindowInsetsAnimationCompat;

public class k0_2 {
    public static void h(View view, WindowInsetsAnimationCompat.BoundsCompat bounds) {
    }
}
