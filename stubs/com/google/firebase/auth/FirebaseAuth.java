// Stand-in for com.google.firebase.auth.FirebaseAuth: signs in only with the token of the credential it is handed.
package com.google.firebase.auth;

import authdata.TokenCredential;
import authresults.SignInOutcome;

import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.auth.internal.IdpFlowState;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    public final FirebaseApp a = new FirebaseApp("[DEFAULT]", new FirebaseOptions(null));
    public final IdpFlowState o = new IdpFlowState();
    public FirebaseUser f;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public String b() {
        return null;
    }

    public Task<AuthResult> c(TokenCredential credential) {
        String token = credential == null ? null
                : TextUtils.isEmpty(credential.idToken) ? credential.accessToken : credential.idToken;
        if (TextUtils.isEmpty(token)) {
            return Tasks.forException(new IllegalArgumentException("The credential carries no token"));
        }
        f = new FirebaseUser(token);
        return Tasks.forResult(new SignInOutcome(f));
    }
}
