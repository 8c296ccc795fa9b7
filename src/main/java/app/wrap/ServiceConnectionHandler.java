package app.wrap;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

/** A bound-service client: gets the reply with id replyMessageId and hands its data to onResponse. */
public abstract class ServiceConnectionHandler implements ServiceConnection {
    public final Context context;
    public final int replyMessageId;

    protected ServiceConnectionHandler(Context context, int replyMessageId) {
        this.context = context;
        this.replyMessageId = replyMessageId;
    }

    /** The reply data, or null when the service reported an error. */
    public abstract void onResponse(Bundle data);

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
