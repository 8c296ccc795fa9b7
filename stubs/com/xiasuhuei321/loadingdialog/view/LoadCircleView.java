// Stand-in for the loading-dialog library's line-style loading view (not served here): the ring's
// plain view, drawing a whole circle.
package com.xiasuhuei321.loadingdialog.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class LoadCircleView extends LVCircularRing {
    public LoadCircleView(Context context) {
        this(context, null);
    }

    public LoadCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f - 6f, paint);
    }
}
