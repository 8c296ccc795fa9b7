// Stand-in for androidx.fragment SpecialEffectsController.Operation.State: c(view, state) applies the state to the view.
package j0;

import android.view.View;
import android.view.ViewGroup;

public enum a_2 {
    REMOVED, VISIBLE, GONE, INVISIBLE;

    public static void c(View view, a_2 state) {
        switch (state) {
            case REMOVED:
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                break;
            case VISIBLE:
                view.setVisibility(View.VISIBLE);
                break;
            case GONE:
                view.setVisibility(View.GONE);
                break;
            default:
                view.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
