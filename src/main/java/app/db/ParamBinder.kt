package app.db

import java.io.Serializable

import androidx.sqlite.db.SupportSQLiteProgram

// kind: 0 binds a blob, 1 binds a long, anything else binds text; a null value binds NULL
internal class ParamBinder(
    private val value: Serializable?,
    private val index: Int,
    private val kind: Int
) : (SupportSQLiteProgram) -> Unit {
    /**
     * Lets the binder be used wherever a (SupportSQLiteProgram) -> Unit callback is expected.
     */
    override fun invoke(it: SupportSQLiteProgram) = bind(it)

    /**
     * The value is cast to the type that kind selects, so a value of another type throws
     * ClassCastException.
     */
    fun bind(statement: SupportSQLiteProgram) {
        when (kind) {
            0 -> {
                (value as ByteArray?).let { if (it == null) statement.bindNull(index) else statement.bindBlob(index, it) }
            }
            1 -> {
                (value as Long?).let { if (it == null) statement.bindNull(index) else statement.bindLong(index, it) }
            }
            else -> {
                (value as String?).let { if (it == null) statement.bindNull(index) else statement.bindString(index, it) }
            }
        }
    }
}
