package app.datastore

import java.lang.IllegalStateException

/**
 * For an o_2 message, g() runs only in the o0_2 state or when the state is the very j_2 instance
 * the message carries. A b_2 state returns at once, and i_2 throws.
 */
internal suspend fun StyleViewModel.stateCollect(message: StoreMessage) {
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
