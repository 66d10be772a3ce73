package app.datastore

import java.lang.IllegalStateException

/**
 * For a DataMessage, readAndInit() runs only in the EmptyState or when the state is the very
 * FailedState instance the message carries. An ImmutableValueHolder state returns at once, and a
 * FinalExceptionState throws.
 */
internal suspend fun SingleProcessDataStore.stateCollect(message: StoreMessage) {
    when (message) {
        is DataMessage -> {
            val currentState = state.value
            when (currentState) {
                is ImmutableValueHolder -> return
                is FailedState -> {
                    // read again only when the failed state is the one this message refers to
                    if (currentState === message.state) {
                        readAndInit()
                    }
                    return
                }
                is EmptyState -> {
                    readAndInit()
                }
                is FinalExceptionState -> {
                    throw IllegalStateException("Can't read in final state.")
                }
                else -> Unit
            }
        }
        is UpdateMessage -> {
            handleUpdate(message)
        }
    }
}
