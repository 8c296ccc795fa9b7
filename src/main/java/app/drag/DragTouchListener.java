/*
 * Touch listener that lets a view be dragged within bounds, fixes its final position in layout
 * params on release and, when snapping is on after a real drag, bounces it to the nearer side. Raw
 * screen coordinates are tracked between events. The clamp uses the listener's own containerWidth,
 * containerHeight and minTop, which the caller must fill in.
 */
package app.drag;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;

public final class DragTouchListener implements View.OnTouchListener {
    /**
     * Raw coordinates of the previous event; each move shifts the view by the difference.
     */
    public int lastRawX, lastRawY;
    public boolean dragged;
    public DragState state;
    public int downRawX, downRawY;
    public int containerWidth, containerHeight, minTop;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int left, right, top, bottom;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragged = false;
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                downRawX = lastRawX;
                downRawY = lastRawY;
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) event.getRawX() - lastRawX;
                int dy = (int) event.getRawY() - lastRawY;

                left = v.getLeft() + dx;
                top = v.getTop() + dy;
                right = left + v.getWidth();
                bottom = top + v.getHeight();
                // 边界检查
                if (left < 0) {
                    left = 0;
                    right = left + v.getWidth();
                }
                if (right > containerWidth) {
                    right = containerWidth;
                    left = right - v.getWidth();
                }
                // The vertical floor is minTop + 2. The right and bottom checks run last, so a
                // view larger than the allowed range ends up aligned to the right or bottom edge.
                if (top < minTop + 2) {
                    top = minTop + 2;
                    bottom = top + v.getHeight();
                }
                if (bottom > containerHeight) {
                    bottom = containerHeight;
                    top = bottom - v.getHeight();
                }
                // layout() moves the view only until the next layout pass; the release step makes
                // the position last.
                v.layout(left, top, right, bottom);
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                top = v.getTop();
                left = v.getLeft();
                // Writes the final position as margins on new square params of state.width, so
                // later layout passes keep it.
                FrameLayout.LayoutParams para = new FrameLayout.LayoutParams(state.width, state.width);
                para.setMargins(left, top, 0, 0);
                v.setLayoutParams(para);
                // 判断是否是拖拽事件
                float currentX = event.getRawX();
                float currentY = event.getRawY();
                // A move of more than 5 pixels from the down point on either axis counts as a
                // drag.
                if (Math.abs(currentX - downRawX) > 5 || Math.abs(currentY - downRawY) > 5) {
                    dragged = true; // 是拖拽
                }

                if (dragged && state.snapEnabled) {
                    int currentLeft = state.view.getLeft();
                    // Snaps by the view's center. With containerWidth 1000 and width 100, left 420
                    // (center 470) snaps to 0, and left 460 (center 510) snaps to 900.
                    int moveLeft = ((currentLeft + state.view.getWidth() / 2) <= containerWidth / 2) ? 0 : containerWidth - state.view.getWidth();

                    ValueAnimator animator = ValueAnimator.ofInt(currentLeft, moveLeft);
                    animator.setDuration(1000);
                    animator.setRepeatCount(0);
                    animator.setInterpolator(new BounceInterpolator());
                    // Kind 0 makes AnimationUpdater move this listener's view by margin.
                    animator.addUpdateListener(new AnimationUpdater(this, 0));
                    animator.start();
                }
                break;
        }
        // dragged is set only on release, so down and move return false; on release, true consumes
        // the event after a drag, and false leaves a tap to the view's own handling.
        return dragged;
    }
}
