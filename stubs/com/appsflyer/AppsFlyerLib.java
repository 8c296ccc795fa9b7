// Stand-in for the AppsFlyer SDK (an attribution service, not rebuilt here): no network; it keeps
// the last event and its listener and calls nothing by itself.
package com.appsflyer;

import android.content.Context;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    public String lastEvent;
    public Map<String, Object> lastValues;
    public AppsFlyerRequestListener lastListener;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues,
            AppsFlyerRequestListener listener) {
        lastEvent = eventName;
        lastValues = eventValues;
        lastListener = listener;
    }
}
