package app.supply;

/** A unit of work run inside a guarded section, returning its result. */
public interface ResultSupplier {
    /**
     * The result is returned to the guarded section that runs it.
     */
    Object execute();
}
