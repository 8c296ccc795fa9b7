// Stands in for firebase-messaging's notification-open handler: handles an intent.
package intents;

import android.content.Intent;

public interface IntentHandler {
    void handle(Intent intent);
}
