// Stand-in for the Facebook SDK's anonymous device id (renamed): a random id kept in preferences.
package core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceIds {
    public static String get(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("device_ids", Context.MODE_PRIVATE);
        String id = prefs.getString("anon_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("anon_id", id).apply();
        }
        return id;
    }
}
