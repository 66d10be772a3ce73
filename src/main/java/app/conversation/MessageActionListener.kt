/*
 * Single callback that reports which message row was picked, identified by its message id string.
 */
package app.conversation

/**
 * Receives the actions taken on rows of the message list.
 */
interface MessageActionListener {
    fun onMessageSelected(messageId: String)
}
