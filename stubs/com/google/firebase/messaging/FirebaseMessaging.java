// Stand-in for com.google.firebase.messaging.FirebaseMessaging: no FCM here; the token is only what is handed to the store `k`.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;

public class FirebaseMessaging {
    public static final TaskCompletionSource<String> k = new TaskCompletionSource<>();
    private static FirebaseMessaging instance;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /**
     * Stays pending until `k` is completed; Firebase Messaging would fetch a token from FCM.
     */
    public Task<String> getToken() {
        return k.getTask();
    }

    public String a() throws IOException {
        Task<String> token = k.getTask();
        if (!token.isSuccessful()) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        return token.getResult();
    }
}
