// Stand-in for the loading-dialog library's dismiss listener (not served here): once the dialog is
// gone, a pending close is dropped.
package com.xiasuhuei321.loadingdialog.view;

import android.content.DialogInterface;

public class LoadingDialogDismissListener implements DialogInterface.OnDismissListener {
    private final LoadingDialogManager owner;

    public LoadingDialogDismissListener(LoadingDialogManager owner, int kind) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (owner.closeHandler != null) {
            owner.closeHandler.removeCallbacksAndMessages(null);
        }
    }
}
