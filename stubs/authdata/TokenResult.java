// Stand-in for com.google.firebase.auth.GetTokenResult: the user's id token.
package authdata;

public class TokenResult {
    public final String token;

    public TokenResult(String token) {
        this.token = token;
    }
}
