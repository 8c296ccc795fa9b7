/*
 * Runnable that runs a script in the bridge's WebView: action 0 loads it as a javascript: URL with
 * no result returned, and any other action calls evaluateJavascript and hands the result to
 * JsResultLogger.
 */
package app.webview;

/**
 * 执行 JS 代码，由主线程执行
 */
public final class EvalJsTask implements Runnable {

    public final int action;
    public final CacheJsBridge bridge;
    public final String script;

    public EvalJsTask(CacheJsBridge bridge, String script, int action) {
        this.action = action;
        this.bridge = bridge;
        this.script = script;
    }


    @Override
    public void run() {
        switch (action) {
            case 0:
                bridge.activity.webView.loadUrl("javascript:" + script);
                break;
            default:
                bridge.activity.webView.evaluateJavascript("javascript:" + script, new JsResultLogger());
                break;
        }
    }
}
