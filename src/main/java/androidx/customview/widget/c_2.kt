package androidx.customview.widget

/** Marks a helper of the emoji-aware text views. */
interface c_2
