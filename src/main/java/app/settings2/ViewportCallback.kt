package app.settings2

/**
 * The screen the settings sheet returns to when it is dismissed.
 */
interface ViewportCallback
