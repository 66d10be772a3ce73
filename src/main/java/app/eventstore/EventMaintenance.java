package app.eventstore;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import metrics.DropReason;
import reports.DroppedEvent;
import time.Clock;

/**
 * Mode 0 resets the dropped event totals and stores the upload time; modes 1 and 2 record the
 * dropped events of a cursor as having reached the retry limit or being too old.
 */
public final class EventMaintenance implements DbFunction {

    public final int mode;
    public final EventStore store;

    public EventMaintenance(EventStore store, int mode) {
        this.mode = mode;
        this.store = store;
    }

    @Override
    public final Object apply(Object o) {
        int mode = this.mode;
        EventStore store = this.store;
        switch (mode) {
            case 0: {
                SQLiteDatabase db = (SQLiteDatabase) o;
                // Clear the totals for the dropped event table.
                db.compileStatement("DELETE FROM log_event_dropped").execute();

                // Update the last metrics upload time.
                db.compileStatement("UPDATE global_log_event_state SET "
                        + "last_metrics_upload_ms=" + ((Clock) store.clock).millis())
                        .execute();
                return null;
            }
            case 1: {
                Cursor cursor = (Cursor) o;
                // Each row holds a count in column 0 and an event name in column 1, and becomes
                // one DroppedEvent. The cursor is not closed here.
                while (cursor.moveToNext()) {
                    int count = cursor.getInt(0);
                    String name = cursor.getString(1);
                    DropReason reason = DropReason.MAX_RETRIES_REACHED;
                    store.recordDropped(new DroppedEvent(name, count, reason));
                }
                return null;
            }
            // Any mode other than 0 or 1 records MESSAGE_TOO_OLD.
            default: {
                Cursor cursor = (Cursor) o;
                while (cursor.moveToNext()) {
                    int count = cursor.getInt(0);
                    String name = cursor.getString(1);
                    DropReason reason = DropReason.MESSAGE_TOO_OLD;
                    store.recordDropped(new DroppedEvent(name, count, reason));
                }
                return null;
            }
        }
    }
}
