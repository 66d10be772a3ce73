/*
 * The text is formatted only when invoked, from kind and the item's toString.
 */
package app.session

/**
 * A log text for a user's position item; [kind] tells the call sites apart.
 */
class SessionItemEvent(private val kind: Int, private val item: Any?) : () -> String {
    override fun invoke(): String = "session item $kind: $item"
}
