/*
 * Binds one message's nine fields to a prepared insert statement when invoked, holding the values
 * from construction until then.
 */
package app.database

import com.squareup.sqldelight.db.SqlPreparedStatement as SqlStatement

class MessageInsertBinder(
    private val uid: String,
    private val timestamp: Long,
    private val senderUid: String,
    private val targetUid: String,
    private val type: String,
    private val data: ByteArray,
    private val state: String,
    private val delivered: Boolean,
    private val deliveredTo: String,
) : (SqlStatement) -> Unit {
    override fun invoke(statement: SqlStatement) {
        // Positions are 1-based and follow the field order MessageRecordMapper passes to its
        // factory, so reordering one side shifts every field.
        statement.bindString(1, uid)
        statement.bindLong(2, timestamp)
        statement.bindString(3, senderUid)
        statement.bindString(4, targetUid)
        statement.bindString(5, type)
        statement.bindBytes(6, data)
        statement.bindString(7, state)
        // Stored as 1 or 0 to match the == 1L check used when the row is read back.
        statement.bindLong(8, if (delivered) 1L else 0L)
        statement.bindString(9, deliveredTo)
    }
}
