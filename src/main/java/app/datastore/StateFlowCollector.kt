package app.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.emitAll

class StateFlowCollector(private val viewModel: StyleViewModel) {
    suspend fun collect(collector: FlowCollector<Any>) {
        // Read once, so the value sent as a message and the value the flow below skips are the
        // same snapshot.
        val currentState = viewModel.state.value
        if (currentState !is ImmutableValueHolder) {
            viewModel.messages.enqueue(DataMessage(currentState))
        }
        // Only the leading run equal to that snapshot is dropped, so collectors start at the first
        // change.
        collector.emitAll(
            CollectingFlow(
                viewModel.state
                    .dropWhile { it == currentState }
            ) as Flow<Any>
        )
    }
}
