package app.install;

import android.content.Context;

/**
 * The OAID comes from the phone maker's identifier service, which isn't reached here: value
 * stays what was handed to it.
 */
public final class OaidReader {
    /**
     * Volatile so that a value set on one thread is seen by the threads reading it.
     */
    public volatile String value;

    public void load(Context context) {
    }
}
