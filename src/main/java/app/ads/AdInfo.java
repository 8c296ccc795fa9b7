package app.ads;

/**
 * An advertising id, where it came from, and whether the user limited ad tracking.
 */
public final class AdInfo {
    public final String id;
    public final int source;
    public final boolean limitAdTracking;

    public AdInfo(String id, int source, boolean limitAdTracking) {
        this.id = id;
        this.source = source;
        this.limitAdTracking = limitAdTracking;
    }
}
