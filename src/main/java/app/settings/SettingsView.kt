/*
 * Calls the presenter makes on the settings sheet: messages, redraw, loading state and closing
 * everything.
 */
package app.settings

/**
 * The settings sheet as its presenter drives it.
 */
interface SettingsView {
    fun showMessage(msg: String)
    fun refresh()
    fun setLoading(loading: Boolean)
    fun dismissAll()
}
