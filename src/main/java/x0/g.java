package x0;

import app.util.AppLog;

/** The app's logger under the name BrowserActivity uses. */
public final class g {
    private g() {
    }

    public static void d(String message, Throwable error) {
        AppLog.error(message, error);
    }
}
