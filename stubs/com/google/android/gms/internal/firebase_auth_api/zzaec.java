// Stand-in for Firebase Auth's "Facebook sign-in through the web flow allowed" check: never allowed here.
package com.google.android.gms.internal.firebase_auth_api;

import com.google.firebase.FirebaseApp;

public class zzaec {
    public static boolean zza(FirebaseApp app) {
        return false;
    }
}
