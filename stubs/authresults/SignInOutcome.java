// Stand-in for Firebase Auth's AuthResult implementation: the signed-in user.
package authresults;

import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

public class SignInOutcome implements AuthResult {
    public final FirebaseUser user;

    public SignInOutcome(FirebaseUser user) {
        this.user = user;
    }
}
