/*
 * Formats only when invoked. For any kind other than 0 the subject must be a Conversation, or the
 * cast throws; kind 0 accepts any subject.
 */
package app.users

import model.Conversation

/**
 * Log text of an unread count: kind 0 for a user's uid, any other kind for the broadcast group.
 */
class UnreadCountLogger(private val subject: Any, private val kind: Int, private val count: Long) : () -> String {
    override fun invoke(): String = when (kind) {
        0 -> "unread count of $subject is $count"
        else -> "unread count of group ${(subject as Conversation).id} is $count"
    }
}
