// Stand-in for the measurement event parameters: the Bundle (`a`) and a copy of it (f()).
package U1;

import android.os.Bundle;

public class EventParams {
    public final Bundle a;

    public EventParams(Bundle bundle) {
        a = bundle;
    }

    public Bundle f() {
        return new Bundle(a);
    }
}
