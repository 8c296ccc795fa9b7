// Stand-in for Firebase Auth's client-version holder: zza() the instance, zzb() the version string.
package com.google.android.gms.internal.firebase_auth_api;

public class zzact {
    private static final zzact INSTANCE = new zzact();

    public static zzact zza() {
        return INSTANCE;
    }

    public String zzb() {
        return "Android/Stub";
    }
}
