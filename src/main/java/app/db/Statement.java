/*
 * Adds query, execute and close to the bind methods of SQLDelight's SqlPreparedStatement.
 */
package app.db;

import com.squareup.sqldelight.db.SqlCursor;
import com.squareup.sqldelight.db.SqlPreparedStatement;

public interface Statement extends SqlPreparedStatement {

    SqlCursor executeQuery();

    void execute();

    void close();
}
