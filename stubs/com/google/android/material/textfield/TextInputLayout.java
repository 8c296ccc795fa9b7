// Stand-in for material's TextInputLayout (material isn't served here), with its hint helper
// under the obfuscated name C0.
package com.google.android.material.textfield;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.material.internal.CollapsingTextHelper;

public class TextInputLayout extends LinearLayout {
    public final CollapsingTextHelper C0 = new CollapsingTextHelper(this);

    public TextInputLayout(Context context) {
        super(context);
    }
}
