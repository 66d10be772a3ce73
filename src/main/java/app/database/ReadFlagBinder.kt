/*
 * Binds a read flag to the first statement parameter.
 */
package app.database

import com.squareup.sqldelight.db.SqlPreparedStatement as SqlStatement

class ReadFlagBinder : (SqlStatement) -> Unit {
    /**
     * Never reassigned, so every invoke binds 0.
     */
    private val read: Boolean = false

    override fun invoke(statement: SqlStatement) {
        statement.bindLong(1, if (read) 1L else 0L)
    }
}
