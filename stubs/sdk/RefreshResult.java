// Stand-in for the Facebook SDK's token refresh result (renamed): a expires-at and b expires-in
// seconds, c data-access expiry, d new token, e graph domain.
package sdk;

public class RefreshResult {
    public int a;
    public int b;
    public Long c;
    public String d;
    public String e;
}
