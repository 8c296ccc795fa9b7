// Stand-in for play-services-cloud-messaging's one-way request to GmsCore: id, what, data, kind.
package A1;

import android.os.Bundle;

public class q_2 {
    private final int requestId;
    private final Bundle data;

    /**
     * what and kind are ignored here; the real request keeps what for its message.
     */
    public q_2(int requestId, int what, Bundle data, int kind) {
        this.requestId = requestId;
        this.data = data;
    }
}
