/*
 * One animator listener that, on each frame, updates a different kind of target depending on kind:
 * a dragged view's left margin, a ring view, a shaped drawable's progress, the alpha of two
 * overlay layers, or a text input layout. The caller must pair each kind with a target of the
 * matching type and an animator that yields the matching value type, otherwise the casts throw.
 */
package app.drag;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.xiasuhuei321.loadingdialog.view.LVCircularRing;

import overlay.FadeOverlay;

import shape.DrawableState;
import shape.ShapedDrawable;

public final class AnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AnimationUpdater(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (kind) {
            // Kind 0 serves DragTouchListener's snap: the Integer from ValueAnimator.ofInt becomes
            // the left margin, the top stays where it is, and the square size is state.width.
            case 0:
                int animatedValue = (int) valueAnimator.getAnimatedValue();
                DragTouchListener dragTouchListener = (DragTouchListener) target;
                View view = dragTouchListener.state.view;
                int top = view.getTop();
                DragState dragState = dragTouchListener.state;
                int size = dragState.width;
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
                layoutParams.setMargins(animatedValue, top, 0, 0);
                view.setLayoutParams(layoutParams);
                return;
            case 1:
                // Expects a Float fraction; 0.25 gives 90.
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue() * 360.0f;
                LVCircularRing lVCircularRing = (LVCircularRing) target;
                lVCircularRing.c = floatValue;
                lVCircularRing.invalidate();
                return;
            case 2:
                float progress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                ShapedDrawable drawable = ((BottomSheetBehavior) target).i;
                // Does nothing when no drawable is set, and invalidates only when the progress
                // actually changed.
                if (drawable != null) {
                    DrawableState drawableState = drawable.state;
                    if (drawableState.progress != progress) {
                        drawableState.progress = progress;
                        drawable.dirty = true;
                        drawable.invalidateSelf();
                        return;
                    }
                    return;
                }
                return;
            case 3:
                // Fraction to alpha from 0 to 255, truncated, so 0.5 gives 127.
                int alpha = (int) (((Float) valueAnimator.getAnimatedValue()).floatValue() * 255.0f);
                FadeOverlay binding = (FadeOverlay) target;
                binding.firstLayer.setAlpha(alpha);
                binding.secondLayer.setAlpha(alpha);
                binding.hostView.invalidate();
                return;
            // Every other kind lands here, so an unrecognized kind still casts the target to
            // TextInputLayout.
            default:
                ((TextInputLayout) target).C0.k((Float) valueAnimator.getAnimatedValue());
                return;
        }
    }
}
