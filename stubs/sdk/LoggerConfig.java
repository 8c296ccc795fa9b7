// Stand-in for the Facebook SDK's settings holder (renamed): the context and application id it was
// given; event and data usage is not limited.
package sdk;

import android.content.Context;

import errors.ErrorsHelper;

public class LoggerConfig {
    public static final LoggerConfig INSTANCE = new LoggerConfig();
    public static final ErrorsHelper requests = new ErrorsHelper();
    public static Context context;
    public static String applicationId;

    public static Context getContext() {
        return context;
    }

    public static String getVersion() {
        return applicationId;
    }

    public static boolean limitTracking(Context context) {
        return false;
    }
}
