/*
 * Closes the dialog on any button press; both state values lead to the same dismiss call, so state
 * does not change the behaviour.
 */
package app.webview;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    public final int state;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (state) {
            case 0:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }

    public DismissListener(int state) {
        this.state = state;
    }
}
