// Stand-in for one level of the measurement log (error, warning, info, verbose): writes to the Android log.
package U1;

import android.util.Log;

public class LogChannel {
    private final int priority;

    public LogChannel(int priority) {
        this.priority = priority;
    }

    public void b(String message) {
        Log.println(priority, "FA", message);
    }

    public void c(String message, Object arg) {
        b(message + ": " + arg);
    }

    public void d(String message, Object arg1, Object arg2) {
        b(message + ": " + arg1 + ", " + arg2);
    }
}
