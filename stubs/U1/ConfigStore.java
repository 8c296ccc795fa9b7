// Stand-in for the measurement config store: EES configs (`o`) and loaded EES sandboxes (`q`) by app id.
package U1;

import com.google.android.gms.internal.measurement.zzb;
import com.google.android.gms.internal.measurement.zzfr;

import java.util.HashMap;
import java.util.Map;

public class ConfigStore {
    public final Map<String, zzfr.zzd> o = new HashMap<>();
    public final Map<String, zzb> q = new HashMap<>();
}
