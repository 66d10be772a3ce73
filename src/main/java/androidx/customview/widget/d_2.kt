package androidx.customview.widget

/** Marks a listener of the profile installer's steps. */
interface d_2
