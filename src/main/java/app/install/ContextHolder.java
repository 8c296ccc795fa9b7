package app.install;

import android.content.Context;

/**
 * The core's context, its install data and the stores it keeps them in.
 */
public final class ContextHolder {
    public final Context context;
    public final Object installData;
    public final Object dataStore;
    private final InstallStore referrerStore;

    /**
     * The Object fields hold the InstallData and the InstallStore passed here, so callers cast
     * them back.
     */
    public ContextHolder(Context context, InstallData installData, InstallStore dataStore, InstallStore referrerStore) {
        this.context = context;
        this.installData = installData;
        this.dataStore = dataStore;
        this.referrerStore = referrerStore;
    }

    /**
     * Returns this same holder.
     */
    public ContextHolder current() {
        return this;
    }

    public InstallStore getReferrerStore() {
        return referrerStore;
    }
}
