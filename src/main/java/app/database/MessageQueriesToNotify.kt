/*
 * Collects, on each call, the listener collections of eleven message queries into one list. They
 * are reached through owner.database.messageQueries rather than through the owner itself. Both
 * branches of kind build the same list.
 */
package app.database

class MessageQueriesToNotify(
    private val owner: MessageQueries,
    private val kind: Int,
) : () -> List<Any> {
    /**
     * Each + builds a new list, so the result is a snapshot: listeners added after this call are
     * not in it, and a listener held by two queries appears twice. Order follows the sum, starting
     * with allMsgsForUserListeners.
     */
    override fun invoke(): List<Any> = when (kind) {
        0 -> owner.database.messageQueries.allMsgsForUserListeners +
            owner.database.messageQueries.allMsgsForGrpListeners +
            owner.database.messageQueries.messageListeners +
            owner.database.messageQueries.unreadMsgsForUidListeners +
            owner.database.messageQueries.lastMessageListeners +
            owner.database.messageQueries.unreadCountForUidListeners +
            owner.database.messageQueries.messageByIdListeners +
            owner.database.messageQueries.unreadCountBetweenListeners +
            owner.database.messageQueries.messageCountListeners +
            owner.database.messageQueries.unreadMsgsBetweenListeners +
            owner.database.messageQueries.messagesWithUidListeners
        else -> owner.database.messageQueries.allMsgsForUserListeners +
            owner.database.messageQueries.allMsgsForGrpListeners +
            owner.database.messageQueries.messageListeners +
            owner.database.messageQueries.unreadMsgsForUidListeners +
            owner.database.messageQueries.lastMessageListeners +
            owner.database.messageQueries.unreadCountForUidListeners +
            owner.database.messageQueries.messageByIdListeners +
            owner.database.messageQueries.unreadCountBetweenListeners +
            owner.database.messageQueries.messageCountListeners +
            owner.database.messageQueries.unreadMsgsBetweenListeners +
            owner.database.messageQueries.messagesWithUidListeners
    }
}
