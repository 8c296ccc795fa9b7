package app.install;

import android.content.Context;

public final class InstallManager {
    /**
     * Volatile so that an instance set on one thread is seen by readers on others.
     */
    public static volatile InstallManager instance;
    public final Context context;

    public InstallManager(Context context) {
        this.context = context;
    }
}
