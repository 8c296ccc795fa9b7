package app.guard;

import android.util.Log;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/** Turns off a class or object once it has thrown: later guarded calls on it are skipped. */
public final class CrashGuard {
    /**
     * Weak keys let a disabled object still be garbage collected; the synchronized map allows
     * calls from any thread.
     */
    private static final Set<Object> crashing = Collections.newSetFromMap(Collections.synchronizedMap(new WeakHashMap<Object, Boolean>()));

    private CrashGuard() {
    }

    public static boolean isCrashing(Object o) {
        return crashing.contains(o);
    }

    public static void handleThrowable(Throwable t, Object o) {
        // Adding an object twice has no further effect; nothing ever removes one.
        crashing.add(o);
        Log.w("CrashGuard", "Disabled " + o + " after a failure", t);
    }
}
