// Stand-in for play-services-measurement's EES event holder: the current event (zzb()) and the events created (zzc()).
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

public class SandboxEvents {
    zzad original;
    zzad current;
    final List<zzad> created = new ArrayList<>();

    public zzad zzb() {
        return current;
    }

    public List<zzad> zzc() {
        return created;
    }
}
