// Stand-in for com.google.firebase.auth.internal.GenericIdpActivity: no web sign-in here, so it closes at once.
package com.google.firebase.auth.internal;

import android.app.Activity;
import android.os.Bundle;

public class GenericIdpActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
