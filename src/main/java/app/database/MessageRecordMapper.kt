/*
 * Reads one stored message row into a T by taking nine values from the cursor and passing them to
 * the supplied factory in the order uid, timestamp, sender, target, type, data, state, delivered
 * flag and delivered-to. The factory's type matches StoredMessageFactory, and the field order is
 * the one MessageInsertBinder binds. invoke forwards to mapRow, so the class can serve directly as
 * a (Cursor) -> T function.
 */
package app.database

import app.db.CursorResult
import com.squareup.sqldelight.db.SqlCursor as Cursor

class MessageRecordMapper<T : Any>(
    private val factory: (String, Long, String, String, String, ByteArray, String, Boolean, String) -> T,
    private val kind: Int,
) : (Cursor) -> T {
    override fun invoke(cursor: Cursor): T = mapRow(cursor)

    /**
     * kind picks one of five branches that read the row identically, so any kind, including values
     * above 3, gives the same result.
     */
    fun mapRow(cursor: Cursor): T = when (kind) {
        0 -> cursor.let { cursorValue ->
            val resolvedCursor = cursorValue as CursorResult
            // Indexes run 0 to 8 except for the byte array, which comes from getBlob() with no
            // column index. The delivered flag is true only for exactly 1, so a stored 0 or 2 both
            // read as false.
            factory(
                resolvedCursor.getString(0)!!,
                resolvedCursor.getLong(1)!!,
                resolvedCursor.getString(2)!!,
                resolvedCursor.getString(3)!!,
                resolvedCursor.getString(4)!!,
                resolvedCursor.getBlob()!!,
                resolvedCursor.getString(6)!!,
                resolvedCursor.getLong(7)!! == 1L,
                resolvedCursor.getString(8)!!,
            )
        }
        1 -> cursor.let { cursorValue ->
            val resolvedCursor = cursorValue as CursorResult
            factory(
                resolvedCursor.getString(0)!!,
                resolvedCursor.getLong(1)!!,
                resolvedCursor.getString(2)!!,
                resolvedCursor.getString(3)!!,
                resolvedCursor.getString(4)!!,
                resolvedCursor.getBlob()!!,
                resolvedCursor.getString(6)!!,
                resolvedCursor.getLong(7)!! == 1L,
                resolvedCursor.getString(8)!!,
            )
        }
        2 -> cursor.let { cursorValue ->
            val resolvedCursor = cursorValue as CursorResult
            factory(
                resolvedCursor.getString(0)!!,
                resolvedCursor.getLong(1)!!,
                resolvedCursor.getString(2)!!,
                resolvedCursor.getString(3)!!,
                resolvedCursor.getString(4)!!,
                resolvedCursor.getBlob()!!,
                resolvedCursor.getString(6)!!,
                resolvedCursor.getLong(7)!! == 1L,
                resolvedCursor.getString(8)!!,
            )
        }
        3 -> cursor.let { cursorValue ->
            val resolvedCursor = cursorValue as CursorResult
            factory(
                resolvedCursor.getString(0)!!,
                resolvedCursor.getLong(1)!!,
                resolvedCursor.getString(2)!!,
                resolvedCursor.getString(3)!!,
                resolvedCursor.getString(4)!!,
                resolvedCursor.getBlob()!!,
                resolvedCursor.getString(6)!!,
                resolvedCursor.getLong(7)!! == 1L,
                resolvedCursor.getString(8)!!,
            )
        }
        else -> cursor.let { cursorValue ->
            val resolvedCursor = cursorValue as CursorResult
            factory(
                resolvedCursor.getString(0)!!,
                resolvedCursor.getLong(1)!!,
                resolvedCursor.getString(2)!!,
                resolvedCursor.getString(3)!!,
                resolvedCursor.getString(4)!!,
                resolvedCursor.getBlob()!!,
                resolvedCursor.getString(6)!!,
                resolvedCursor.getLong(7)!! == 1L,
                resolvedCursor.getString(8)!!,
            )
        }
    }
}
