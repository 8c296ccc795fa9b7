// Stand-in for the Google measurement (analytics) SDK's core, not served here: it holds its
// components and checks them.
package measurement;

import android.content.Context;

import config.DefaultValues;
import time.Clock;

public class MeasurementService {
    public MeasurementConfig config;
    public MeasurementRegistry registry;
    public SessionCache sessionCache;
    public Scheduler scheduler;
    public Context context;
    public Clock clock;
    public DefaultValues defaults;
    public MeasurementLog log;

    public static void requireComponent(Object component) {
        if (component == null) throw new IllegalStateException("Component not created");
    }

    public static void requireInitialized(Object component) {
        if (component == null) throw new IllegalStateException("Component not initialized");
    }
}
