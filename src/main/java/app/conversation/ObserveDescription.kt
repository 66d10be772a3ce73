/*
 * Builds log text naming the conversation being observed, chosen by kind; kinds other than 0 to 2
 * reuse the wording of kind 1.
 */
package app.conversation

/**
 * Log message about what is observed; [kind] selects the message.
 */
class ObserveDescription(
    val owner: ConversationViewModel,
    val kind: Int,
) : () -> String {

    fun describe(): String {
        return when (kind) {
            0 -> "observe msgs for grp ${owner.conversationId}"
            1 -> "observe msgs for user ${owner.conversationId}"
            2 -> "observe user ${owner.conversationId}"
            else -> "observe msgs for user ${owner.conversationId}"
        }
    }

    override fun invoke(): String = describe()
}
