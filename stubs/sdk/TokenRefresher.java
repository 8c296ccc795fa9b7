// Stand-in for the Facebook SDK's access-token manager (renamed): the current token, in memory.
package sdk;

import java.util.concurrent.atomic.AtomicBoolean;

public class TokenRefresher {
    public static final TokenRefresher tokenSource = new TokenRefresher();
    public final AtomicBoolean refreshing = new AtomicBoolean(false);
    private SessionToken currentToken;

    public TokenRefresher tokenHolder() {
        return this;
    }

    public SessionToken getCurrentToken() {
        return currentToken;
    }

    /**
     * saveToCache is ignored, where the SDK also caches the token.
     */
    public void setCurrentToken(SessionToken token, boolean saveToCache) {
        currentToken = token;
    }
}
