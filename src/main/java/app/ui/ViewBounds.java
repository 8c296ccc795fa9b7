/*
 * Holds a left and top position, either passed in directly or captured from an ItemHolder's item
 * view at the moment captureBounds is called.
 */
package app.ui;

import android.view.View;

import recycler.ItemHolder;

public final class ViewBounds {
    public int left;
    public int top;

    public ViewBounds(int left, int top) {
        this.left = left;
        this.top = top;
    }

    public void captureBounds(ItemHolder viewHolder) {
        View itemView = viewHolder.itemView;
        left = itemView.getLeft();
        top = itemView.getTop();
        itemView.getRight();
        itemView.getBottom();
    }

    public ViewBounds() {}
}
