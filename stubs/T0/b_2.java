// Stand-in for the Facebook SDK's access token; i() is the current token, null until one is set.
package T0;

import w0.d_2;

public class b_2 {
    private final String token;

    public b_2(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public static b_2 i() {
        return d_2.f.h().getCurrent();
    }
}
