/*
 * Mutable settings shared by a draggable view's listener: view, host, square size, container size,
 * snapping.
 */
package app.drag;

import android.app.Activity;
import android.view.View;

public final class DragState {
    public View view;
    public Activity activity;
    public int width;
    public int containerHeight;
    public int containerWidth;
    public boolean snapEnabled;
}
