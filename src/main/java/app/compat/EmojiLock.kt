/*
 * Singleton holding one plain object for callers to synchronize on; @JvmField exposes it to Java
 * as a static field.
 */
package app.compat

/** The lock that EmojiCompat's instance is created under. */
object EmojiLock {
    @JvmField
    val lock = Any()
}
