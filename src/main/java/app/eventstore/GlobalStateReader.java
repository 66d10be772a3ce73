package app.eventstore;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import metrics.GlobalState;

/**
 * Mode 0 queries the last metrics upload time; any other mode reads it from the cursor.
 */
public final class GlobalStateReader implements DbFunction {

    public final int mode;
    public final long timeMillis;

    public GlobalStateReader(int mode, long timeMillis) {
        this.mode = mode;
        this.timeMillis = timeMillis;
    }

    @Override
    public final Object apply(Object o) {
        int mode = this.mode;
        long timeMillis = this.timeMillis;
        switch (mode) {
            case 0:
                // Mode 0 hands the cursor to a mode 1 reader carrying the same timeMillis.
                return (GlobalState) EventStore.withCursor(((SQLiteDatabase) o)
                                .rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]),
                        new GlobalStateReader(1, timeMillis));
            default: {
                Cursor cursor = (Cursor) o;
                // Expects one state row. The result of moveToNext is ignored, so on an empty table
                // the read below fails.
                cursor.moveToNext();
                // last metrics upload time, in ms
                long lastUploadMillis = cursor.getLong(0);
                return new GlobalState(lastUploadMillis, timeMillis);
            }
        }
    }
}
