// Stand-in for the Facebook SDK's crash shield (renamed): a class or object that reported a
// throwable is disabled from then on.
package crash;

import android.util.Log;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class CrashGuard {
    private static final Set<Object> disabled = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<>()));

    public static boolean isDisabled(Object o) {
        return disabled.contains(o);
    }

    public static void report(Throwable th, Object o) {
        disabled.add(o);
        Log.w("CrashGuard", "disabled " + o, th);
    }
}
