/*
 * Base class for a generated SQL query. A subclass opens a cursor, and each row is turned into an
 * object by the mapper function. The cursor is closed after reading, whether the read succeeds or
 * throws. ChannelHolder listeners can subscribe and are told when the data may have changed. The
 * queries list is shared with the owner, and a query removes itself from that list once its last
 * listener has gone.
 */
package app.database.query;

import kotlin.jvm.internal.Intrinsics;
import util.Helpers;

import com.squareup.sqldelight.db.SqlCursor;
import app.db.CursorResult;
import app.flow.ChannelHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;


import kotlin.jvm.functions.Function1;

public abstract class Query implements app.flow.ExecutableQuery {
    /**
     * A copy-on-write list, so notifyDataChanged can iterate while listeners are added or removed.
     */
    public final CopyOnWriteArrayList listeners;
    public final QueryLock lock;
    public final Function1 mapper;
    /**
     * The owner's list of live queries, which this query leaves when removeListener empties
     * listeners.
     */
    public final List queries;

    public Query(CopyOnWriteArrayList queries, Function1 mapper) {
        Intrinsics.checkNotNullParameter(queries, "queries");
        Intrinsics.checkNotNullParameter(mapper, "mapper");
        this.queries = queries;
        this.mapper = mapper;
        this.lock = new QueryLock(20);
        this.listeners = new CopyOnWriteArrayList();
    }

    /**
     * Each call must return a new, unread cursor; the execute methods read it from the start and
     * then close it.
     */
    public abstract SqlCursor openCursor();

    /**
     * Returns one mapped object per row, in cursor order, or an empty list when there are no rows.
     * Helpers.closeFinally gets the cursor on both exits; on failure it also gets the error, which is then
     * rethrown.
     */
    public final ArrayList executeList() {
        ArrayList result = new ArrayList();
        SqlCursor cursor = openCursor();
        Throwable th = null;
        try {
            while (((CursorResult) cursor).cursor.moveToNext()) {
                // The mapper receives the cursor positioned on the current row and must read only
                // that row.
                result.add(this.mapper.invoke(cursor));
            }
        } catch (Throwable th2) {
            try {
                throw th2;
            } finally {
                Helpers.closeFinally(cursor, th2);
            }
        }
        Helpers.closeFinally(cursor, th);
        return result;
    }

    // Returns null when there is no row; throws when there is more than one.
    public final Object executeAsOne() {
        Object result = null;
        SqlCursor cursor = openCursor();
        try {
            CursorResult cursorResult = (CursorResult) cursor;
            if (cursorResult.cursor.moveToNext()) {
                // Only the first row is mapped; a second row that exists throws, and the message
                // names the query through toString.
                result = this.mapper.invoke(cursorResult);
                if (cursorResult.cursor.moveToNext()) {
                    throw new IllegalStateException(Intrinsics.stringPlus("ResultSet returned more than 1 row for ", this).toString());
                }
            }
        } catch (Throwable th2) {
            try {
                throw th2;
            } finally {
                // Closes the cursor with the error attached, and the error then propagates to the
                // caller.
                Helpers.closeFinally(cursor, th2);
            }
        }
        Helpers.closeFinally(cursor, null);
        return result;
    }

    @Override
    public final Object executeAsList() {
        return executeList();
    }

    @Override
    public final Object executeAsOneOrNull() {
        return executeAsOne();
    }

    /** Tells each listener that the rows may have changed. */
    public final void notifyDataChanged() {
        // Holds the lock so that notification does not interleave with removeListener on the same
        // query.
        synchronized (this.lock) {
            for (Object listener : this.listeners) {
                ((ChannelHolder) listener).queryResultsChanged();
            }
        }
    }

    public final void removeListener(ChannelHolder listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        synchronized (this.lock) {
            this.listeners.remove(listener);
            // After the last listener is removed, the query drops out of the shared list; removing
            // a listener that is not subscribed can still trigger this when the list is already
            // empty.
            if (this.listeners.isEmpty()) {
                this.queries.remove(this);
            }
        }
    }
}
