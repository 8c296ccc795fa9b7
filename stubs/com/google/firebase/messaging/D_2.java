// Stand-in for firebase-messaging's WithinAppServiceConnection.BindRequest: its completion source (`b`).
package com.google.firebase.messaging;

import com.google.android.gms.tasks.TaskCompletionSource;

public class D_2 {
    public final TaskCompletionSource<Void> b = new TaskCompletionSource<>();
}
