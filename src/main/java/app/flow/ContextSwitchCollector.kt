package app.flow

import app.database.query.Query
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext

class ContextSwitchCollector constructor(
    val collector: FlowCollector<Query?>,
    val context: CoroutineContext,
    val kind: Int
) : FlowCollector<Query> {

    /**
     * kind 0 runs FetchSuspend, any other value QuerySuspend; the result is emitted downstream
     * after leaving context.
     */
    override suspend fun emit(value: Query) {
        when (kind) {
            0 -> {
                withContext(context) { FetchSuspend(query = value) }
            }
            else -> withContext(context) { QuerySuspend(query = value) }
        }.let { collector.emit(value = it) }
    }
}
