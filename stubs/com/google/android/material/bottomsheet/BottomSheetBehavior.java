// Stand-in for material's BottomSheetBehavior (material isn't served here), under the obfuscated
// member names the code uses: i = its shape drawable, B(int) = setState.
package com.google.android.material.bottomsheet;

import shape.ShapedDrawable;

public class BottomSheetBehavior {
    public ShapedDrawable i;
    public int state;

    public void B(int state) {
        this.state = state;
    }
}
