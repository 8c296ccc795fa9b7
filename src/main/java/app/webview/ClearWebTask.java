/*
 * Runnable that performs one WebView clean-up step on the thread that runs it, chosen by an action
 * code. Codes 0 and 3 clear the cache including disk files, 1 and 4 clear history, and 2 or any
 * other value clears form data. CacheJsBridge posts these to the WebView so the calls run on its
 * thread.
 */
package app.webview;

/**
 * 清除 web 缓存任务，由主线程执行
 */
public final class ClearWebTask implements Runnable {

    public final int action;
    public final CacheJsBridge bridge;

    public ClearWebTask(CacheJsBridge bridge, int action) {
        this.action = action;
        this.bridge = bridge;
    }


    @Override
    public void run() {
        switch (action) {
            case 0:
                bridge.activity.webView.clearCache(true);
                break;
            case 1:
                bridge.activity.webView.clearHistory();
                break;
            case 2:
                bridge.activity.webView.clearFormData();
                break;

            case 3:
                bridge.activity.webView.clearCache(true);
                break;
            case 4:
                bridge.activity.webView.clearHistory();
                break;
            default:
                bridge.activity.webView.clearFormData();
                break;
        }
    }
}
