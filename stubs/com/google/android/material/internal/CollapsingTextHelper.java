// Stand-in for material's collapsing hint helper (material isn't served here): k = set the
// expansion fraction and redraw.
package com.google.android.material.internal;

import android.view.View;

public class CollapsingTextHelper {
    private final View view;
    public float expansionFraction;

    public CollapsingTextHelper(View view) {
        this.view = view;
    }

    public void k(Float fraction) {
        expansionFraction = fraction;
        view.invalidate();
    }
}
