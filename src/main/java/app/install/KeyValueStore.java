package app.install;

import android.content.SharedPreferences;

public class KeyValueStore {
    private final SharedPreferences preferences;

    public KeyValueStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public String get(String key) {
        // Gives null when the key has never been stored.
        return preferences.getString(key, null);
    }

    public void put(String key, String value) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        preferences.edit().putString(key, value).apply();
    }
}
