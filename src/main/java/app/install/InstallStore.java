package app.install;

/**
 * Keeps install data as JSON under one key of its values.
 */
public final class InstallStore {
    public final KeyValueStore values;
    private final String key;

    public InstallStore(KeyValueStore values, String key) {
        this.values = values;
        this.key = key;
    }

    /**
     * Replaces whatever JSON was stored under this key before.
     */
    public void save(InstallData data) {
        values.put(key, data.toJson());
    }
}
