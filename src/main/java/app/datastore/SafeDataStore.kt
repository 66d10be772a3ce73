package app.datastore

import kotlin.jvm.internal.j0_2
import kotlin.jvm.internal.m0_2
import kotlinx.coroutines.sync.Mutex

class SafeDataStore(
    val mutex: Mutex,
    val initializedFlag: j0_2,
    val stateHolder: m0_2,
    val transform: StyleViewModel
) {
    suspend fun updateData(update: ForEachSuspendLambda): Any? {
        // The mutex is held for the whole update and released even if it throws.
        this.mutex.lock(null)
        try {
            if (this.initializedFlag.b) {
                throw IllegalStateException("InitializerApi.updateData should not be called after initialization is complete.")
            }
            val current = this.stateHolder.b
            val newData = update.invoke(current)
            // Data is written only when the new value differs by equals. The holder changes only
            // after writeData returns, so a failed write leaves it unchanged.
            if (newData != this.stateHolder.b) {
                this.transform.writeData(newData)
                this.stateHolder.b = newData
            }
            return this.stateHolder.b
        } finally {
            this.mutex.unlock(null)
        }
    }

}
