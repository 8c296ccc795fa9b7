package alert;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.appcompat.app.AlertDialog;

/** The app's alert dialog: its content comes from its controller. */
public class ThemedAlertDialog extends AlertDialog {
    public final DialogController controller;

    public ThemedAlertDialog(Context context, int themeResId) {
        super(context, resolveTheme(context, themeResId));
        // getContext() is the themed context, so the controller's views use the resolved theme.
        controller = new DialogController(getContext(), this);
    }

    /** A theme id is kept; 0 takes the alert dialog theme of the context's theme. */
    public static int resolveTheme(Context context, int themeResId) {
        // The top byte of a resource id is its package id. 0x7f0f0001 keeps 0x7f and is returned
        // as it is; any value below 0x01000000, 0 included, is looked up in the theme.
        if ((themeResId >>> 24 & 0xff) >= 1) {
            return themeResId;
        }
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(androidx.appcompat.R.attr.alertDialogTheme, value, true);
        // This is 0 when the theme does not set the attribute.
        return value.resourceId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is built here, so controller fields set before the dialog is first shown are
        // picked up.
        setContentView(controller.installContent());
    }
}
