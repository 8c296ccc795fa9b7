// Stands in for androidx.profileinstaller's background profile write (kind 1), which is private there; it writes nothing.
package work;

import android.content.Context;

public final class ContextTask implements Runnable {
    public final Context context;
    public final int kind;

    public ContextTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
