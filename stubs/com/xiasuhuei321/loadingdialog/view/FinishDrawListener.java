// Stand-in for the loading-dialog library's draw-finish listener (not served here).
package com.xiasuhuei321.loadingdialog.view;

import android.view.View;

public interface FinishDrawListener {
    void onDrawFinished(View view);
}
