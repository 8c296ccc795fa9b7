// Stand-in for the Facebook SDK's current access token lookup (renamed).
package tokens;

import sdk.SessionToken;
import sdk.TokenRefresher;

public class TokenLookup {
    public static SessionToken getCurrent() {
        return TokenRefresher.tokenSource.tokenHolder().getCurrentToken();
    }
}
