// Stand-in for the Adjust SDK (an attribution service, not rebuilt here): no network; it keeps the
// config and the ad-id listener it is handed and calls nothing by itself. The adid is what a test
// sets, else null.
package com.adjust.sdk;

import android.content.Context;

public class Adjust {
    public static AdjustConfig config;
    public static OnDeviceIdsRead adIdListener;
    public static String adid;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static void getGoogleAdId(Context context, OnDeviceIdsRead listener) {
        adIdListener = listener;
    }

    public static String getAdid() {
        return adid;
    }
}
