/*
 * Query that selects every DbUser row whose isLocal column is 0 and maps each row through a
 * ConversationRecordMapper. The statement is prepared through the driver with a fixed id and no
 * bind arguments.
 */
package app.database.query;

import app.database.ConversationRecordMapper;
import com.squareup.sqldelight.db.SqlCursor;
import app.db.SqlDatabase;

import java.util.concurrent.CopyOnWriteArrayList;

public final class RemoteUserQuery extends Query {
    public final SqlDatabase driver;
    public final String fileName;
    public final int queryId;
    public final String queryName;
    public final String sql;

    public RemoteUserQuery(CopyOnWriteArrayList queries, SqlDatabase driver, ConversationRecordMapper mapper) {
        super(queries, mapper);
        // Passed to the driver as the statement's identifier together with the SQL.
        this.queryId = -1499229805;
        this.driver = driver;
        this.fileName = "User.sq";
        this.queryName = "selectAll";
        this.sql = "SELECT * FROM DbUser WHERE  isLocal == 0";
    }

    @Override // app.database.query.Query
    public final SqlCursor openCursor() {
        // The 0 and null mean that the statement has no bind parameters.
        return this.driver.prepareStatement(this.queryId, this.sql, 0, null);
    }

    @Override
    public final String toString() {
        // Gives "User.sq:selectAll", which appears in the error thrown by executeAsOne when more
        // than one row comes back.
        return this.fileName + ":" + this.queryName;
    }
}
