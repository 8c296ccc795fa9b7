// Stand-in for com.google.firebase.FirebaseOptions: holds the API key (`a`); none is configured here.
package com.google.firebase;

public class FirebaseOptions {
    public final String a;

    public FirebaseOptions(String apiKey) {
        a = apiKey;
    }
}
