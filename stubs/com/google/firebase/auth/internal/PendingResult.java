// Stand-in for Firebase Auth's pending-result cache: the task (`a`) and when it was stored in ms (`b`).
package com.google.firebase.auth.internal;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

public class PendingResult {
    public Task<AuthResult> a;
    public long b;
}
