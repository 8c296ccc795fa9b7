// Stand-in for play-services-measurement's config protos: zzd is an app's EES config, zza() its rule count.
package com.google.android.gms.internal.measurement;

public class zzfr {
    public static class zzd {
        private final int rules;

        public zzd(int rules) {
            this.rules = rules;
        }

        public int zza() {
            return rules;
        }
    }
}
