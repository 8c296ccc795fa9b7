// Stand-in for the measurement util: Bundle to EES params, EES event to EventParcel, and the id reply to a bundle receiver.
package U1;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzad;
import com.google.android.gms.internal.measurement.zzdo;

import java.util.HashMap;
import java.util.Map;

public class Q1_2 {
    public static Map<String, Object> I(Bundle bundle, boolean keepInternal) {
        Map<String, Object> params = new HashMap<>();
        for (String key : bundle.keySet()) {
            params.put(key, bundle.get(key));
        }
        return params;
    }

    public static w_2 x(zzad event) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : event.params.entrySet()) {
            bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return new w_2(event.zzb(), new EventParams(bundle), "app", event.timestamp);
    }

    public void R(String appInstanceId, zzdo receiver) {
        Bundle bundle = new Bundle();
        bundle.putString("r", appInstanceId);
        receiver.zza(bundle);
    }
}
