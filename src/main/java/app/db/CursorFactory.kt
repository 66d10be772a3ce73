package app.db

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Each call makes a new PendingStatement on the driver's database.
 */
internal class CursorFactory(val name: String, val holder: SqlDatabase, count: Int) : () -> PendingStatement {
    override fun invoke(): PendingStatement {
        val driver = holder.lazyHelper.value as SupportSQLiteDatabase
        return PendingStatement(name,driver)
    }
}
