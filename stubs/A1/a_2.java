// Stand-in for play-services-cloud-messaging's CloudMessage: the message intent (`a`).
package A1;

import android.content.Intent;

public class a_2 {
    public final Intent a;

    public a_2(Intent intent) {
        a = intent;
    }
}
