/*
 * A suspend callable object that passes its fixed migration list and the given initializer API to
 * LibraryCopyHelpers.runMigrations each time it is invoked.
 */
package app.datastore

import support.StateSupport

class RunMigrationsLambda(val migrations: List<Any?>) {
    suspend operator fun invoke(api: StoreInitializerApi) {
        // The migrations are run through the helpers held in StateSupport, with api handling
        // the writes.
        LibraryCopyHelpers.runMigrations(StateSupport.migrationHelpers, migrations, api)
    }
}
