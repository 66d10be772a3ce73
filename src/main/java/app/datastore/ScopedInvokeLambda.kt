/*
 * Suspend callable that ignores the given scope and runs block on the stored value, returning its
 * result.
 */
package app.datastore

import kotlinx.coroutines.CoroutineScope

class ScopedInvokeLambda(val block: suspend (Any?) -> Any?, val value: Any?) {
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        return block.invoke(value)
    }

}
