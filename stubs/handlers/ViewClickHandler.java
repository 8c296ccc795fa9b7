// Stand-in for the accessibility view command interface of material's bottom sheet, under the name
// the code uses.
package handlers;

import android.view.View;

public interface ViewClickHandler {
    boolean onClick(View view);
}
