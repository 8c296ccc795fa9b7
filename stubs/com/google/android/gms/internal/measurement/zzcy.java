// Stand-in for play-services-measurement's connection factory: no network here, so opening a connection fails.
package com.google.android.gms.internal.measurement;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public class zzcy {
    private static final zzcy INSTANCE = new zzcy();

    public static zzcy zza() {
        return INSTANCE;
    }

    public URLConnection zza(URL url, String tag) throws IOException {
        throw new IOException("No network for " + tag);
    }
}
