package app.db

import u0.a_2

/**
 * Each call makes a new TextMessageItem. The driver must be an a_2 or the cast throws.
 */
internal class CursorFactory(val name: String?, val holder: SqlDatabase, count: Int) : () -> TextMessageItem {
    override fun invoke(): TextMessageItem {
        val driver = holder.lazyHelper.value as a_2
        return TextMessageItem(name,driver)
    }
}
