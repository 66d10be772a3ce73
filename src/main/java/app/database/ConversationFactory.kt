/*
 * Turns four column values into a Conversation; its function type matches the factory parameter of
 * ConversationRecordMapper, so an instance can be passed there directly.
 */
package app.database

import model.Conversation

class ConversationFactory(
    private val kind: Int,
) : (String, String, String, Boolean) -> Conversation {
    override fun invoke(
        uid: String,
        name: String,
        btid: String,
        verified: Boolean,
    ): Conversation = createConversation(uid, name, btid, verified)

    /**
     * Each when branch passes the arguments through unchanged and in order, so the result is the
     * same for every kind.
     */
    fun createConversation(
        uid: String,
        name: String,
        btid: String,
        verified: Boolean,
    ): Conversation = when (kind) {
        0 -> Conversation(uid, name, btid, verified)
        1 -> Conversation(uid, name, btid, verified)
        else -> Conversation(uid, name, btid, verified)
    }

    companion object {
        val FIRST = ConversationFactory(0)
        val SECOND = ConversationFactory(1)
        val THIRD = ConversationFactory(2)
    }
}
