// Stand-in for the loading-dialog library's dialog window (not served here): a plain untitled
// Dialog that back does not close while the loading dialog intercepts back.
package H3;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

public class c_2 extends Dialog {
    private final e_2 owner;

    public c_2(e_2 owner, Context context) {
        super(context);
        this.owner = owner;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onBackPressed() {
        if (!owner.i) {
            super.onBackPressed();
        }
    }
}
