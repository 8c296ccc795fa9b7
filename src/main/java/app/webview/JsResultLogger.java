/*
 * Callback for evaluateJavascript that writes the script's result string, exactly as WebView
 * delivers it, to the error log.
 */
package app.webview;

import android.util.Log;
import android.webkit.ValueCallback;

/**
 * 打印 js 执行结果
 */
public final class JsResultLogger implements ValueCallback<String> {
    @Override
    public void onReceiveValue(String value) {
        Log.e("X5_Activitys ", "callJS onReceiveValue= " + value);
    }
}
