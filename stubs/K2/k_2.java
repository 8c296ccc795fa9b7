// Stand-in for Firebase Auth's generic-IdP result receiver: completes the sign-in task from the broadcast it receives.
package K2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import authdata.TokenCredential;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzach;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.internal.IdpReceiverState;

public class k_2 extends BroadcastReceiver {
    private final IdpReceiverState state;
    private final TaskCompletionSource<AuthResult> source;
    private final FirebaseAuth auth;

    public k_2(IdpReceiverState state, Activity activity, TaskCompletionSource<AuthResult> source, FirebaseAuth auth) {
        this.state = state;
        this.source = source;
        this.auth = auth;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        state.b = false;
        state.c = null;
        Status status = intent.getParcelableExtra("com.google.firebase.auth.internal.STATUS");
        if (status != null) {
            source.trySetException(zzach.zza(status));
            return;
        }
        Task<AuthResult> signIn = auth.c(new TokenCredential(intent.getStringExtra("com.google.firebase.auth.internal.ID_TOKEN"), null));
        if (signIn.isSuccessful()) {
            source.trySetResult(signIn.getResult());
        } else {
            source.trySetException(signIn.getException());
        }
    }
}
