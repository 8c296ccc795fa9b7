package app.install;

import android.content.Context;
import android.os.Build;

/**
 * The emulator check ("si").
 */
public final class Checker {
    private static final Checker instance = new Checker();

    public static Checker getInstance() {
        return instance;
    }

    /**
     * Only build properties are read. Any one match returns true.
     */
    public boolean check(Context context) {
        return Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for");
    }
}
