package app.defaults;

/** The shared default value. */
public final class Defaults {
    public static final Defaults DEFAULT = new Defaults();

    /**
     * The private constructor keeps DEFAULT the only instance.
     */
    private Defaults() {
    }
}
