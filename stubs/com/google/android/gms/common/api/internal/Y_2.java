// Stand-in for play-services-basement's SupportLifecycleFragmentImpl: lifecycle state (`d0`) and saved state (`e0`).
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

public class Y_2 {
    public int d0;
    public Bundle e0;
}
