// Stand-in for play-services-measurement's IBundleReceiver: receives a result bundle.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public interface zzdo {
    void zza(Bundle bundle);
}
