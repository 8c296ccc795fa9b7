package alert;

import android.content.Context;
import android.widget.ArrayAdapter;

/** The rows of a dialog's item list. */
public final class ItemAdapter extends ArrayAdapter<CharSequence> {
    /**
     * resource is the row layout; textViewResourceId is the TextView in it that shows each item.
     */
    public ItemAdapter(Context context, int resource, int textViewResourceId, CharSequence[] items) {
        super(context, resource, textViewResourceId, items);
    }
}
