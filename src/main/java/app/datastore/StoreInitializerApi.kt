/*
 * Lets migrations change a store's data before its initialization is complete. Each update holds
 * the shared mutex, reads the current value from the shared holder, applies the caller's transform
 * and persists a changed result through the store. Once the shared flag is true, every further
 * update fails.
 */
package app.datastore

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.Mutex

class StoreInitializerApi(
    val mutex: Mutex,
    val initializedFlag: Ref.BooleanRef,
    val stateHolder: Ref.ObjectRef<Any?>,
    val store: SingleProcessDataStore
) {
    suspend fun updateData(update: ForEachSuspendLambda): Any? {
        // The mutex is held for the whole update and released even if it throws.
        this.mutex.lock(null)
        try {
            if (this.initializedFlag.element) {
                throw IllegalStateException("InitializerApi.updateData should not be called after initialization is complete.")
            }
            val current = this.stateHolder.element
            // The transform runs while the mutex is held, and Mutex is not reentrant, so a
            // transform that calls updateData again suspends forever.
            val newData = update.invoke(current)
            // Data is written only when the new value differs by equals. The holder changes only
            // after writeData returns, so a failed write leaves it unchanged.
            if (newData != this.stateHolder.element) {
                this.store.writeData(newData)
                this.stateHolder.element = newData
            }
            return this.stateHolder.element
        } finally {
            this.mutex.unlock(null)
        }
    }

}
