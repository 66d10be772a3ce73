/*
 * Builds the combined list of user-query listeners for the owner's database. Because it is a () ->
 * List<Any>, it can be passed wherever a function that supplies a listener list is expected. Each
 * call reads the six listener lists from owner.database.userQueries again and concatenates them
 * with +, so listeners added after an earlier call are included.
 */
package app.database

/**
 * Gathers the user-query listener lists into one list.
 */
class UserQueriesToNotify(
    private val owner: UserQueries,
    private val kind: Int,
) : () -> List<Any> {
    /**
     * Every kind returns the same six lists in the same order, so kind has no effect.
     */
    override fun invoke(): List<Any> = when (kind) {
        // Each call builds a new list. An empty listener list adds nothing, so the result is empty
        // only when all six are empty.
        0 -> owner.database.userQueries.allUserListeners +
            owner.database.userQueries.userListeners +
            owner.database.userQueries.userWithIdListeners +
            owner.database.userQueries.observeUserWithIdListeners +
            owner.database.userQueries.userWithBtidListeners +
            owner.database.userQueries.localUserListeners
        // Kind 1 repeats kind 0. A listener held in two of the lists appears twice in the result,
        // because + keeps duplicates.
        1 -> owner.database.userQueries.allUserListeners +
            owner.database.userQueries.userListeners +
            owner.database.userQueries.userWithIdListeners +
            owner.database.userQueries.observeUserWithIdListeners +
            owner.database.userQueries.userWithBtidListeners +
            owner.database.userQueries.localUserListeners
        else -> owner.database.userQueries.allUserListeners +
            owner.database.userQueries.userListeners +
            owner.database.userQueries.userWithIdListeners +
            owner.database.userQueries.observeUserWithIdListeners +
            owner.database.userQueries.userWithBtidListeners +
            owner.database.userQueries.localUserListeners
    }
}
