package app.dialog;

import android.app.Dialog;
import android.content.Context;

/** A dialog its close controls cancel. */
public class CancelableDialog extends Dialog {
    public CancelableDialog(Context context) {
        // Uses the context's default dialog theme.
        super(context);
    }
}
