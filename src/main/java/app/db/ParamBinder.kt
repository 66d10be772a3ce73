package app.db

import java.io.Serializable

import u0.b_2
import v0.f_2

// kind: 0 binds a blob, 1 binds a long, anything else binds text; a null value binds NULL
internal class ParamBinder(
    private val value: Serializable?,
    private val index: Int,
    private val kind: Int
) : (b_2) -> Unit {
    /**
     * Lets the binder be used wherever a (b_2) -> Unit callback is expected. The statement must be
     * an f_2 or the casts throw.
     */
    override fun invoke(it: b_2) = bind(it)

    /**
     * The value is cast to the type that kind selects, so a value of another type throws
     * ClassCastException.
     */
    fun bind(statement: b_2) {
        when (kind) {
            0 -> {
                (value as ByteArray?).let { if (it == null) (statement as f_2).a(index) else (statement as f_2).b.bindBlob(index, it) }
            }
            1 -> {
                (value as Long?).let { if (it == null) (statement as f_2).a(index) else (statement as f_2).b.bindLong(index, it) }
            }
            else -> {
                (value as String?).let { if (it == null) (statement as f_2).a(index) else (statement as f_2).b.bindString(index, it) }
            }
        }
    }
}
