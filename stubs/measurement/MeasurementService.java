// Stand-in for the measurement core: its components, and the created/initialised checks.
package measurement;

import android.content.Context;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

import config.DefaultValues;

public class MeasurementService {
    public final Context context;
    public final Clock clock = DefaultClock.getInstance();
    public final MeasurementConfig config = new MeasurementConfig();
    public final MeasurementRegistry registry = new MeasurementRegistry();
    public final SessionCache sessionCache = new SessionCache();
    public final Scheduler scheduler = new Scheduler();
    public final DefaultValues defaults = new DefaultValues();
    public final MeasurementLog log = new MeasurementLog();

    public MeasurementService(Context context) {
        this.context = context;
    }

    public static void requireComponent(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void requireInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not initialized");
        }
    }
}
