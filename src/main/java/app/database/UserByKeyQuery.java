/*
 * Looks up DbUser rows by one key, with the column chosen by kind: 0 matches btid, while 1 and 2
 * both match id. Each kind registers with its own list in UserQueries, so the two id lookups use
 * the same condition but receive notifications separately.
 */
package app.database;

import app.datastore.DispatchLambda;
import app.database.query.Query;

import com.squareup.sqldelight.db.SqlCursor;

public final class UserByKeyQuery extends Query {
    // Selects which of the user lookups this instance runs
    public final int kind;
    public final UserQueries queries;
    public final String key;

    public UserByKeyQuery(UserQueries userQueries, String key, ConversationRecordMapper mapper, int kind) {
        // kind 1 maps to userWithIdListeners, 2 to observeUserWithIdListeners, and 0 or any other
        // value to userWithBtidListeners.
        super(kind == 1 ? userQueries.userWithIdListeners : kind == 2 ? userQueries.observeUserWithIdListeners : userQueries.userWithBtidListeners, mapper);
        this.kind = kind;
        this.queries = userQueries;
        this.key = key;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                return "User.sq:getUserWithBtid";
            case 1:
                return "User.sq:getUserWithId";
            default:
                return "User.sq:observeUserWithId";
        }
    }

    @Override
    public SqlCursor openCursor() {
        // Each case declares exactly one bound argument.
        switch (this.kind) {
            case 0:
                return this.queries.driver.prepareStatement(1905433154, "SELECT * FROM DbUser WHERE btid = ?", 1, new DispatchLambda(this, 16));
            case 1:
                return this.queries.driver.prepareStatement(-11424848, "SELECT * FROM DbUser WHERE id = ?", 1, new DispatchLambda(this, 17));
            default:
                return this.queries.driver.prepareStatement(12678902, "SELECT * FROM  DbUser WHERE id = ?", 1, new DispatchLambda(this, 18));
        }
    }
}
