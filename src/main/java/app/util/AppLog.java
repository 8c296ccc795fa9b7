package app.util;

import android.util.Log;

/**
 * The app's logger. Messages take "{}" placeholders, filled in order by the arguments.
 */
public class AppLog {
    public static final String TAG = "AppTest";

    public static String format(String message, Object... args) {
        // A null message gives "null"; a null argument array returns the message unfilled.
        if (message == null || args == null) {
            return String.valueOf(message);
        }
        StringBuilder sb = new StringBuilder();
        int start = 0;
        for (Object arg : args) {
            // Extra arguments are dropped and extra placeholders kept: ("a {} b {}", 1) gives "a 1
            // b {}".
            int at = message.indexOf("{}", start);
            if (at < 0) {
                break;
            }
            sb.append(message, start, at).append(arg);
            // Placeholders are searched only after the last one filled, so text from an argument
            // is never re-filled.
            start = at + 2;
        }
        return sb.append(message.substring(start)).toString();
    }

    public static void debug(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void info(String message, Object... args) {
        Log.i(TAG, format(message, args));
    }

    public static void warn(String message, Object... args) {
        Log.w(TAG, format(message, args));
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
