// Stand-in for Firebase Auth's status-to-exception mapper: wraps the Status in the real ApiException.
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public class zzach {
    public static ApiException zza(Status status) {
        return new ApiException(status);
    }
}
