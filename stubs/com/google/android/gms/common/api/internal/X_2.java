// Stand-in for play-services-basement's LifecycleFragmentImpl: lifecycle state (`b`) and saved state (`c`).
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

public class X_2 {
    public int b;
    public Bundle c;
}
