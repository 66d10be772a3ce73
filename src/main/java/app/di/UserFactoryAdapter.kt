/*
 * Adapts Conversation construction to a four-argument function: invoking it with id, name, btid
 * and the local flag calls createUser, which builds a Conversation from those values in both
 * branches of variant.
 */
package app.di

import model.Conversation

class UserFactoryAdapter(
    private val receiver: UserDao,
    private val variant: Int
) : Function4<String, String, String, Boolean, Conversation> {

    fun createUser(
        id: String,
        name: String,
        btid: String,
        isLocal: Boolean
    ) = when (variant) {
        0 -> Conversation(id, name, btid, isLocal)
        else -> Conversation(id, name, btid, isLocal)
    }

    override operator fun invoke(
        p1: String,
        p2: String,
        p3: String,
        p4: Boolean
    ) = when (variant) {
        0 -> createUser(p1, p2, p3, p4)
        else -> createUser(p1, p2, p3, p4)
    }
}
