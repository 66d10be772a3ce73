package app.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.emitAll

class StateFlowCollector(private val store: SingleProcessDataStore) {
    suspend fun collect(collector: FlowCollector<Any>) {
        // Read once, so the value sent as a message and the value the flow below skips are the
        // same snapshot.
        val currentState = store.state.value
        if (currentState !is ImmutableValueHolder) {
            store.messages.enqueue(DataMessage(currentState))
        }
        // Data and a final exception are passed on at once; a snapshot with no data yet is dropped
        // while it lasts, since the read sent above replaces it.
        collector.emitAll(
            CollectingFlow(
                store.state
                    .dropWhile { currentState !is ImmutableValueHolder && currentState !is FinalExceptionState && it == currentState }
            ) as Flow<Any>
        )
    }
}
