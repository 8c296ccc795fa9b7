// Stand-in for the Facebook SDK's app settings manager (renamed): nothing is fetched here; it answers
// from the settings put in `known`, else null.
package common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SettingsLoader {
    public static final Map<String, AppSettings> known = new ConcurrentHashMap<>();

    /**
     * forceRequery is ignored and nothing is fetched, unlike the SDK, which queries the server.
     */
    public static AppSettings query(String applicationId, boolean forceRequery) {
        return known.get(applicationId);
    }
}
