// Stand-in for recyclerview's ViewHolder (recyclerview isn't served here).
package recycler;

import android.view.View;

public abstract class ItemHolder {
    public final View itemView;

    public ItemHolder(View itemView) {
        this.itemView = itemView;
    }
}
