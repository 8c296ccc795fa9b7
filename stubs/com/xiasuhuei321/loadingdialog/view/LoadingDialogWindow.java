// Stand-in for the loading-dialog library's dialog window (not served here): a plain untitled
// Dialog that back does not close while the loading dialog intercepts back.
package com.xiasuhuei321.loadingdialog.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

public class LoadingDialogWindow extends Dialog {
    private final LoadingDialogManager owner;

    public LoadingDialogWindow(LoadingDialogManager owner, Context context) {
        super(context);
        this.owner = owner;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onBackPressed() {
        if (!owner.interceptBack) {
            super.onBackPressed();
        }
    }
}
