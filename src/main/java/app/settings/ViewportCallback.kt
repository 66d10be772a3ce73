package app.settings

/**
 * The screen the settings sheet returns to when it is dismissed.
 */
interface ViewportCallback
