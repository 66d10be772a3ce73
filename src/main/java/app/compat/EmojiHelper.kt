package app.compat

/** Marks a helper of the emoji-aware text views. */
interface EmojiHelper
