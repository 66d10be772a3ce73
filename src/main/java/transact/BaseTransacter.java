/*
 * After a write, notifyListeners asks the given function for the queries to notify and tells each
 * one that its data changed.
 */
package transact;

import java.util.List;

import app.database.query.Query;
import app.db.SqlDatabase;
import kotlin.jvm.functions.Function0;

/**
 * Base of the query groups (SQLDelight's TransacterImpl): after a write, tells the queries that
 * read the changed table to run again.
 */
public abstract class BaseTransacter {
    public BaseTransacter(SqlDatabase driver) {
    }

    /** queryList gives the queries now observed on the changed table. */
    public final void notifyListeners(Function0 queryList) {
        // The function is called at notify time, so the list holds the queries observed at that
        // moment; each element must be a Query.
        for (Object query : (List) queryList.invoke()) {
            ((Query) query).notifyDataChanged();
        }
    }
}
