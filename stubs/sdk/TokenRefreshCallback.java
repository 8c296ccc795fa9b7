// Stand-in for the Facebook SDK's token refresh batch state (renamed): what the refresh calls found.
package sdk;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class TokenRefreshCallback {
    public final SessionToken token;
    public final TokenRefresher refresher;
    public final RefreshResult refreshResult = new RefreshResult();
    public final AtomicBoolean permissionsCallSucceeded = new AtomicBoolean(false);
    public final Set<String> permissions = new HashSet<>();
    public final Set<String> declinedPermissions = new HashSet<>();
    public final Set<String> expiredPermissions = new HashSet<>();

    public TokenRefreshCallback(SessionToken token, TokenRefresher refresher) {
        this.token = token;
        this.refresher = refresher;
    }
}
