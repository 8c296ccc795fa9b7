// Stand-in for the Facebook SDK's internal logger (renamed): writes to the Android log.
package logging;

import android.util.Log;

import sdk.LogCategory;

public class LogWriter {
    public static void log(LogCategory category, String tag, String message) {
        Log.d(tag, category + ": " + message);
    }
}
