// Stand-in for Firebase Auth's generic-IdP receiver holder: sign-in in progress (`b`) and the receiver (`c`).
package com.google.firebase.auth.internal;

import android.content.BroadcastReceiver;

public class IdpReceiverState {
    public boolean b;
    public BroadcastReceiver c;
}
