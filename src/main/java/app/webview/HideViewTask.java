/*
 * Runnable, posted by CloseJsBridge, that hides the activity's root layout and then cancels
 * webViewHelper. Every action value leads to these same two steps.
 */
package app.webview;

import android.view.View;

/**
 * 隐藏 view 任务，由 WebView 主线程执行
 */
public final class HideViewTask implements Runnable {

    public final int action;
    public final CloseJsBridge bridge;

    public HideViewTask(CloseJsBridge bridge, int action) {
        this.action = action;
        this.bridge = bridge;
    }


    @Override
    public void run() {
        switch (action) {
            case 0:
                bridge.activity.rootLayout.setVisibility(View.GONE);
                bridge.activity.webViewHelper.cancel();
                break;
            default:
                bridge.activity.rootLayout.setVisibility(View.GONE);
                bridge.activity.webViewHelper.cancel();
                break;
        }
    }

}
