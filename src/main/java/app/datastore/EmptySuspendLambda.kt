/*
 * Suspend callable whose invocation always throws NullPointerException, without suspending.
 */
package app.datastore

class EmptySuspendLambda {
    suspend operator fun invoke() {
        throw NullPointerException()
    }
}
