// Stand-in for the IMeasurementService binder: its core (`a`); no app instance id is known without the service.
package U1;

import android.os.Bundle;

public class t0_2 {
    public final MeasurementCore a;

    public t0_2(MeasurementCore core) {
        a = core;
    }

    public void z(w_2 event, L1_2 app) {
        a.k(event, app.a);
    }

    public String q(L1_2 app) {
        return null;
    }

    public void c_3(L1_2 app, Bundle params) {
        a.zzj().u.c("Default event parameters not sent, no measurement service", params);
    }
}
