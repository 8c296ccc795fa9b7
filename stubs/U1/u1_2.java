// Stand-in for the AppMeasurementJobService callback: b(params) finishes the job.
package U1;

import android.app.job.JobParameters;

public interface u1_2 {
    void b(JobParameters params);
}
