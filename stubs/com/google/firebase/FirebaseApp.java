// Stand-in for com.google.firebase.FirebaseApp: the app's name and options, never deleted.
package com.google.firebase;

public class FirebaseApp {
    public final String b;
    public final FirebaseOptions c;

    public FirebaseApp(String name, FirebaseOptions options) {
        b = name;
        c = options;
    }

    public void a() {
    }
}
