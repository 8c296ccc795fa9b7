// Stand-in for Firebase Auth's Google credential (GoogleAuthProvider.getCredential): id token and access token.
package authdata;

public class TokenCredential {
    public final String idToken;
    public final String accessToken;

    public TokenCredential(String idToken, String accessToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
    }
}
