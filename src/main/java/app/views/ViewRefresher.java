package app.views;

import android.view.View;

/** Redraws a view when asked. */
public final class ViewRefresher {
    public final View view;

    public ViewRefresher(View view) {
        this.view = view;
    }

    public void refresh() {
        // Must run on the UI thread; other threads use postInvalidate.
        view.invalidate();
    }
}
