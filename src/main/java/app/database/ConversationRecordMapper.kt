/*
 * Reads one query row into a T by taking four columns from the cursor and handing them to the
 * supplied factory in the order uid, name, btid, verified. invoke forwards to mapRow, so the class
 * can serve directly as a (Cursor) -> T function.
 */
package app.database

import app.db.CursorResult
import com.squareup.sqldelight.db.SqlCursor as Cursor

class ConversationRecordMapper<T : Any>(
    private val factory: (String, String, String, Boolean) -> T,
    private val kind: Int,
) : (Cursor) -> T {
    override fun invoke(cursor: Cursor): T = mapRow(cursor)

    /**
     * All five branches read the row the same way, so kind 0, 3 or 9 gives the same result.
     */
    fun mapRow(cursor: Cursor): T = when (kind) {
        0 -> cursor.let { cursorValue ->
            val resolvedCursor = cursorValue as CursorResult
            // Column 3 is true only when it holds exactly 1: a row ("u1", "Ann", "b7", 1) gives
            // factory("u1", "Ann", "b7", true), while 0 or 2 give false.
            factory(
                resolvedCursor.getString(0)!!,
                resolvedCursor.getString(1)!!,
                resolvedCursor.getString(2)!!,
                resolvedCursor.getLong(3)!! == 1L,
            )
        }
        1 -> cursor.let { cursorValue ->
            val resolvedCursor = cursorValue as CursorResult
            factory(
                resolvedCursor.getString(0)!!,
                resolvedCursor.getString(1)!!,
                resolvedCursor.getString(2)!!,
                resolvedCursor.getLong(3)!! == 1L,
            )
        }
        2 -> cursor.let { cursorValue ->
            val resolvedCursor = cursorValue as CursorResult
            factory(
                resolvedCursor.getString(0)!!,
                resolvedCursor.getString(1)!!,
                resolvedCursor.getString(2)!!,
                resolvedCursor.getLong(3)!! == 1L,
            )
        }
        3 -> cursor.let { cursorValue ->
            val resolvedCursor = cursorValue as CursorResult
            factory(
                resolvedCursor.getString(0)!!,
                resolvedCursor.getString(1)!!,
                resolvedCursor.getString(2)!!,
                resolvedCursor.getLong(3)!! == 1L,
            )
        }
        else -> cursor.let { cursorValue ->
            val resolvedCursor = cursorValue as CursorResult
            factory(
                resolvedCursor.getString(0)!!,
                resolvedCursor.getString(1)!!,
                resolvedCursor.getString(2)!!,
                resolvedCursor.getLong(3)!! == 1L,
            )
        }
    }
}
