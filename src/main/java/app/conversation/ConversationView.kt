/*
 * Callbacks to the screen for connection changes, failed sends and message list refreshes.
 */
package app.conversation

/**
 * The conversation screen as its view model sees it.
 */
interface ConversationView {
    fun onConnectionChanged(connected: Boolean)

    fun onSendFailed()

    fun onMessagesUpdated()
}
