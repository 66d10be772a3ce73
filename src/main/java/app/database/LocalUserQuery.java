/*
 * A query that reads DbUser rows matching one bound isLocal argument. It registers with the
 * local-user listener list in UserQueries, so notifications sent on that list reach it, and it
 * opens its cursor through the shared driver.
 */
package app.database;

import app.datastore.DispatchLambda;
import app.database.query.Query;

import com.squareup.sqldelight.db.SqlCursor;

public final class LocalUserQuery extends Query {
    public final UserQueries queries;
    public final boolean isLocal;

    public LocalUserQuery(UserQueries userQueries, ConversationRecordMapper mapper) {
        super(userQueries.localUserListeners, mapper);
        this.queries = userQueries;
        this.isLocal = true;
    }

    @Override
    public String toString() {
        return "User.sq:getLocalUser";
    }

    @Override
    public SqlCursor openCursor() {
        return this.queries.driver.prepareStatement(1372133842, "SELECT * FROM DbUser WHERE isLocal = ?", 1, new DispatchLambda(this, 15));
    }
}
