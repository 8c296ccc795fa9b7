// Stand-in for the loading-dialog library's dismiss listener (not served here): once the dialog is
// gone, a pending close is dropped.
package H3;

import android.content.DialogInterface;

public class d_2 implements DialogInterface.OnDismissListener {
    private final e_2 owner;

    public d_2(e_2 owner, int kind) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (owner.n != null) {
            owner.n.removeCallbacksAndMessages(null);
        }
    }
}
