package androidx.emoji2.text

// The emoji library's classes under the short names that the profile-installer copy uses.

typealias x_2 = EmojiSpan

/** The lock that EmojiCompat's instance is created under. */
object j_2 {
    @JvmField
    val i = Any()
}
