// Stand-in for the Facebook SDK's access-token manager: holds the current token in memory.
package w0;

import T0.b_2;

public class d_2 {
    public static final d_2 f = new d_2();
    private b_2 current;

    public d_2 h() {
        return this;
    }

    public b_2 getCurrent() {
        return current;
    }

    public void c(b_2 token, boolean saveToCache) {
        current = token;
    }
}
