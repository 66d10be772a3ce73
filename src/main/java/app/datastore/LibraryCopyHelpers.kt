/*
 * Kotlin object whose members @JvmField and @JvmStatic expose to Java as statics.
 */
package app.datastore

/**
 * Helpers of the library copies: the DataStore initializer that runs data migrations, and the
 * "no value yet" marker of distinctUntilChanged.
 */
object LibraryCopyHelpers {
    @JvmField val NONE = Any()

    /** Runs each migration through [api] while the store initializes. */
    @JvmStatic
    suspend fun runMigrations(helpers: LibraryCopyHelpers?, migrations: List<Any?>?, api: StoreInitializerApi?) {
        // Both !! checks throw NullPointerException when api or migrations is null, before any
        // update starts.
        api!!.updateData(ForEachSuspendLambda(migrations!!, ArrayList()))
    }
}
