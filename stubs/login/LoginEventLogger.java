// Stand-in for the Facebook SDK's login logger (renamed): the events logger it writes to.
package login;

import android.content.Context;

import core.EventLogger;

public class LoginEventLogger {
    public final EventLogger eventLogger;

    public LoginEventLogger(Context context) {
        eventLogger = new EventLogger(context, null);
    }
}
