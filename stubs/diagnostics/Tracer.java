// Stand-in for com.google.android.gms.common.logging.Logger: a tagged logger (nothing logs through it here).
package diagnostics;

public class Tracer {
    private final String tag;

    public Tracer(String tag) {
        this.tag = tag;
    }
}
