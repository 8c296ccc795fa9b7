// Stand-in for the loading-dialog library's tick view (not served here): a plain view that draws a
// tick and, once drawn, tells its draw-finish listener.
package com.xiasuhuei321.loadingdialog.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RightDiaView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private FinishDrawListener listener;
    private int repeatTime;
    private boolean finished;

    public RightDiaView(Context context) {
        this(context, null);
    }

    public RightDiaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
        paint.setColor(0xFFFFFFFF);
    }

    public void setOnDrawFinishListener(FinishDrawListener listener) {
        this.listener = listener;
    }

    public void setRepeatTime(int repeatTime) {
        this.repeatTime = repeatTime;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawMark(canvas, getWidth(), getHeight(), paint);
        if (!finished && listener != null) {
            finished = true;
            post(() -> listener.onDrawFinished(this));
        }
    }

    protected void drawMark(Canvas canvas, float w, float h, Paint paint) {
        canvas.drawLine(w * 0.2f, h * 0.5f, w * 0.45f, h * 0.75f, paint);
        canvas.drawLine(w * 0.45f, h * 0.75f, w * 0.8f, h * 0.3f, paint);
    }
}
