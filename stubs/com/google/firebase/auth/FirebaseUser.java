// Stand-in for com.google.firebase.auth.FirebaseUser: a user signed in with an id token; d() = getIdToken.
package com.google.firebase.auth;

import authdata.TokenResult;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final String idToken;

    public FirebaseUser(String idToken) {
        this.idToken = idToken;
    }

    public Task<TokenResult> d() {
        return Tasks.forResult(new TokenResult(idToken));
    }
}
