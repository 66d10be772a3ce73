package app.conversation

import model.Conversation

/**
 * Log message about a user; [kind] selects the message.
 */
class UpdateDescription(
    val user: Conversation,
    val kind: Int,
) : () -> String {

    fun describe(): String {
        // Kind 0 prints the whole user with no space after "updated". Kind 1 and every other kind
        // differ only in "Geo" versus "loc".
        return when (kind) {
            0 -> "user updated$user"
            1 -> "send Geo to ${user.name}"
            else -> "send loc to ${user.name}"
        }
    }

    override fun invoke(): String = describe()
}
