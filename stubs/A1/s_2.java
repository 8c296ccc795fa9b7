// Stand-in for play-services-cloud-messaging's MessengerIpcClient: there is no GmsCore here, so every request fails.
package A1;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class s_2 {
    private static s_2 instance;
    public int d;

    public static synchronized s_2 a(Context context) {
        if (instance == null) {
            instance = new s_2();
        }
        return instance;
    }

    public Task<Void> b(q_2 request) {
        return Tasks.forException(new IOException("MISSING_INSTANCEID_SERVICE"));
    }
}
