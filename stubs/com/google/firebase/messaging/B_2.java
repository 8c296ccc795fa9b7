// Stand-in for firebase-messaging's WakeLockHolder: no wake lock is taken here, so completing an intent releases nothing.
package com.google.firebase.messaging;

import android.content.Intent;

public class B_2 {
    public static void b(Intent intent) {
    }
}
