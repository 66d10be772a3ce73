package app.db

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Each call makes a new PendingStatement on the driver's database.
 */
internal class CursorFactory(val sql: String, val driver: SqlDatabase, count: Int) : () -> PendingStatement {
    override fun invoke(): PendingStatement {
        val database = driver.lazyDatabase.value as SupportSQLiteDatabase
        return PendingStatement(sql,database)
    }
}
