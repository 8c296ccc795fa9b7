// Stand-in for the Facebook SDK's login result: the access token handed to the login callback.
package com.facebook.login;

import T0.b_2;

public class LoginResult {
    private final b_2 accessToken;

    public LoginResult(b_2 accessToken) {
        this.accessToken = accessToken;
    }

    public b_2 getAccessToken() {
        return accessToken;
    }
}
