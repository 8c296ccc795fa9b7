// Stand-in for firebase-messaging's ImageDownload: no network here, so the blocking download a() fails.
package com.google.firebase.messaging;

import android.graphics.Bitmap;

import java.io.IOException;

public class m_2 {
    public Bitmap a() throws IOException {
        throw new IOException("Image download is not available");
    }
}
