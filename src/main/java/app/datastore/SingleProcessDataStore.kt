/*
 * Holds a store's observable state, which starts as EmptyState, and an event queue whose consumer
 * casts each message to StoreMessage and hands it to stateCollect. The backing file is resolved
 * once, on the first call to file(), through a lazy initializer. Readers observe the store through
 * asFlow, which wraps the state flow. A set of active file paths and its lock object are kept in
 * the companion, so they are shared by every instance.
 */
package app.datastore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import java.io.File

/**
 * The single-process store of the DataStore copy (androidx.datastore SingleProcessDataStore). The
 * app keeps its settings in KVault and never creates one; only the members the copy's other
 * classes call are here, and its file operations are not carried over.
 */
class SingleProcessDataStore(val produceFile: () -> File, scope: CoroutineScope) : DataStoreSource {
    val state = MutableStateFlow<StoreState>(EmptyState.INSTANCE)
    /**
     * The cast throws ClassCastException if anything other than a StoreMessage reaches the queue.
     */
    val messages = EventQueue(scope, DispatchLambda(this, 0)) { stateCollect(it as StoreMessage) }
    private val fileLazy = lazy(InitializerLambda(this, 0))

    /**
     * Kotlin's lazy uses the synchronized mode by default, so InitializerLambda runs at most once
     * and concurrent first calls share its result.
     */
    fun file(): File = fileLazy.value as File

    suspend fun readAndInit(): Unit = TODO()

    suspend fun handleUpdate(message: UpdateMessage): Unit = TODO()

    suspend fun writeData(newData: Any?): Unit = TODO()

    suspend fun readFile(): Any? = TODO()

    suspend fun writeFile(newData: Any?): Unit = TODO()

    suspend fun read(): Any? = TODO()

    suspend fun write(): Unit = TODO()

    suspend fun sync(): Unit = TODO()

    suspend fun close(): Unit = TODO()

    suspend fun migrate(migrations: Any?, api: Any?): Unit = TODO()

    override suspend fun transformData(transform: Function2<*, *, *>?): Any? = TODO()

    override fun asFlow(): Flow<*> = CollectingFlow(state)

    companion object {
        /** Paths of the files that an active store uses; one store per file. */
        @JvmField val activeFiles = LinkedHashSet<String>()
        // LinkedHashSet has no synchronization of its own; this object is the monitor paired with
        // activeFiles.
        @JvmField val activeFilesLock = Any()

        @JvmStatic
        suspend fun update(store: SingleProcessDataStore, message: UpdateMessage?): Any? = TODO()
    }
}
