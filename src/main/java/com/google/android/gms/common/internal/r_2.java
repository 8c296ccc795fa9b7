package com.google.android.gms.common.internal;

import android.content.Intent;

import java.util.ArrayList;

import app.broadcast.BroadcastReceiverEntry;

/** A pending local broadcast: the intent (c) and the receivers it matched (b). */
public final class r_2 {
    public final ArrayList<BroadcastReceiverEntry> b;
    public final Intent c;

    public r_2(Intent c, ArrayList<BroadcastReceiverEntry> b) {
        this.c = c;
        this.b = b;
    }
}
