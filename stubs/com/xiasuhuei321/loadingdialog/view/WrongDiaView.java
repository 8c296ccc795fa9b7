// Stand-in for the loading-dialog library's cross view (not served here): the tick view's plain
// view, drawing a cross.
package com.xiasuhuei321.loadingdialog.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

public class WrongDiaView extends RightDiaView {
    public WrongDiaView(Context context) {
        this(context, null);
    }

    public WrongDiaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawMark(Canvas canvas, float w, float h, Paint paint) {
        canvas.drawLine(w * 0.25f, h * 0.25f, w * 0.75f, h * 0.75f, paint);
        canvas.drawLine(w * 0.75f, h * 0.25f, w * 0.25f, h * 0.75f, paint);
    }
}
