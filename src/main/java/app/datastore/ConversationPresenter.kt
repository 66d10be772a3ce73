package app.datastore

/**
 * Helpers of the library copies: the DataStore initializer that runs data migrations, and the
 * "no value yet" marker of distinctUntilChanged.
 */
object ConversationPresenter {
    @JvmField val NONE = Any()

    /** Runs each migration through [api] while the store initializes. */
    @JvmStatic
    suspend fun emitGroup(group: ConversationPresenter?, migrations: List<Any?>?, api: SafeDataStore?) {
        api!!.updateData(ForEachSuspendLambda(migrations!!, ArrayList()))
    }
}
