package app.func;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.event.PersistedEvent;
import app.store.StatusListener;

/** A function over the event database; kind 22 loads the transport contexts that have events. */
public final class Predicate implements StatusListener {
    public final int kind;

    public Predicate(int kind) {
        this.kind = kind;
    }

    /**
     * kind is not read, so every instance runs this query. input must be an SQLiteDatabase or the
     * cast throws.
     */
    @Override
    public Object apply(Object input) {
        List<PersistedEvent> contexts = new ArrayList<>();
        try (Cursor cursor = ((SQLiteDatabase) input).rawQuery(
                "SELECT DISTINCT t.backend_name, t.priority FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", null)) {
            while (cursor.moveToNext()) {
                contexts.add(new PersistedEvent(cursor.getString(0), cursor.getInt(1)));
            }
        }
        // An empty list when no events are stored.
        return contexts;
    }
}
