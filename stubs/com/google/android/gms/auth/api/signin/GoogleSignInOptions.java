// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInOptions: `r` = DEFAULT_SIGN_IN, and its Builder.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    /**
     * The real DEFAULT_SIGN_IN requests the basic profile; this one leaves profile false.
     */
    public static final GoogleSignInOptions r = new GoogleSignInOptions(null, false, false);

    final String serverClientId;
    final boolean profile;
    final boolean email;

    GoogleSignInOptions(String serverClientId, boolean profile, boolean email) {
        this.serverClientId = serverClientId;
        this.profile = profile;
        this.email = email;
    }

    public static class Builder {
        private String serverClientId;
        private boolean profile;
        private boolean email;

        public Builder(GoogleSignInOptions options) {
            serverClientId = options.serverClientId;
            profile = options.profile;
            email = options.email;
        }

        public Builder requestIdToken(String clientId) {
            serverClientId = clientId;
            return this;
        }

        public Builder requestProfile() {
            profile = true;
            return this;
        }

        public Builder requestEmail() {
            email = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(serverClientId, profile, email);
        }
    }
}
