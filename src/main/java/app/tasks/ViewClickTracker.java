package app.tasks;

import java.util.Timer;

import sdk.ApiRequest;

/** Indexes the view tree on a timer and sends it when its hash changes. */
public final class ViewClickTracker {
    public static final String TAG = "ViewClickTracker";

    public Timer timer;
    public String lastTreeHash;

    /** Sends the indexing request and remembers the hash of the tree it carried. */
    public void sendIndexingRequest(ApiRequest request, String treeHash) {
        // A null request sends nothing and keeps the previous hash.
        if (request == null) {
            return;
        }
        // Blocks until the request completes; the hash is stored only if this returns normally.
        request.executeAndWait();
        lastTreeHash = treeHash;
    }
}
