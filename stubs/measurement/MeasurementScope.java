// Stand-in for the Google measurement (analytics) SDK's component scope, not served here.
package measurement;

import android.content.Context;

import config.DefaultValues;
import time.Clock;

public interface MeasurementScope {
    Context getContext();

    Clock getClock();

    DefaultValues getDefaults();

    MeasurementLog getLog();

    Scheduler getScheduler();
}
