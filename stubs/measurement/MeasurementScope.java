// Stand-in for the measurement component scope: context, clock, defaults, log and scheduler.
package measurement;

import android.content.Context;

import com.google.android.gms.common.util.Clock;

import config.DefaultValues;

public interface MeasurementScope {
    Context getContext();

    Clock getClock();

    DefaultValues getDefaults();

    MeasurementLog getLog();

    Scheduler getScheduler();
}
