package alert;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;

/** What a dialog is built from (DialogBuilder keeps it in source). */
public final class DialogParams {
    /**
     * Plain holder of what to build; nothing is checked until the dialog uses it.
     */
    public final Context context;
    public final LayoutInflater inflater;
    public View customTitleView;
    public CharSequence title;
    public Drawable icon;
    public int iconId;
    public CharSequence message;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    public CharSequence neutralButtonText;
    public DialogInterface.OnClickListener neutralButtonListener;
    public CharSequence[] items;
    public ListAdapter adapter;
    /**
     * When true, ItemClickListener leaves the dialog open after an item is picked.
     */
    public boolean isSingleChoice;
    /**
     * -1 means no item is checked.
     */
    public int checkedItem = -1;
    public DialogInterface.OnClickListener itemClickListener;
    /**
     * Dialogs can be cancelled unless this is cleared.
     */
    public boolean cancelable = true;
    public DialogInterface.OnCancelListener onCancelListener;
    public DialogInterface.OnKeyListener onKeyListener;

    public DialogParams(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
}
