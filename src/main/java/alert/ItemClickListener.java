package alert;

import android.view.View;
import android.widget.AdapterView;

/** Hands a picked row to the dialog's item listener, then closes a plain list. */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    private final DialogParams params;
    private final DialogController controller;

    public ItemClickListener(DialogParams params, DialogController controller) {
        this.params = params;
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // itemClickListener must be set before any row is clicked, or this throws.
        params.itemClickListener.onClick(controller.dialog, position);
        // A single-choice list stays open so the choice can still change.
        if (!params.isSingleChoice) {
            controller.dialog.dismiss();
        }
    }
}
