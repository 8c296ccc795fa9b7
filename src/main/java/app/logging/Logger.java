package app.logging;

import android.util.Log;

/** The log of page-load failures and bad domains ("lines"). */
public final class Logger {
    public static final String TAG = "Line";

    private Logger() {
    }

    public static void log(String message) {
        // Written at warning level under the tag "Line".
        Log.w(TAG, message);
    }
}
