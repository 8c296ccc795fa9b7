// Stand-in for the loading-dialog library's LoadingDialog (not served here), with the fields the
// activity fills in; loadStyle 1 shows the circle view instead of the ring. show() shows it,
// close() closes it.
package com.xiasuhuei321.loadingdialog.view;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class LoadingDialogManager implements FinishDrawListener {
    public static StyleManager style;
    public LVCircularRing circularRing;
    public Dialog dialog;
    public LinearLayout layout;
    public TextView loadingText;
    public RightDiaView rightView;
    public WrongDiaView wrongView;
    public String successText;
    public List<View> views;
    public boolean interceptBack;
    public boolean openSuccessAnim;
    public long showTime;
    public int loadStyle;
    public LoadCircleView loadCircleView;
    public Handler closeHandler;

    public void show() {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
        View loading = loadStyle == 1 ? loadCircleView : circularRing;
        loading.setVisibility(View.VISIBLE);
        dialog.show();
    }

    public void close() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDrawFinished(View view) {
        if (closeHandler != null) {
            closeHandler.sendEmptyMessageDelayed(0, showTime);
        }
    }
}
