// Stand-in for the OpenInstall SDK (an attribution service, not rebuilt here): no network; it keeps
// the configuration and the install listener it is handed and calls nothing by itself.
package com.fm.openinstall;

import android.content.Context;

import com.fm.openinstall.listener.AppInstallListener;

public class OpenInstall {
    public static Configuration configuration;
    public static AppInstallListener installListener;
    public static int registerCount;

    public static void init(Context context, Configuration config) {
        configuration = config;
    }

    public static void getInstall(AppInstallListener listener) {
        installListener = listener;
    }

    public static void reportRegister() {
        registerCount++;
    }
}
