package app.install;

/**
 * Carries install data as a String to the core's observers; data may be null.
 */
public final class InstallDataUpdate extends InstallUpdate {
    public final String data;

    public InstallDataUpdate(String data) {
        this.data = data;
    }
}
