/*
 * Sits between a flow of queries and its collector. For each query it runs the list or single-row
 * block on the given context and forwards the result. emit suspends until downstream accepts the
 * result, so queries run one at a time, in arrival order.
 */
package app.flow

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * The collector of mapToList (mode 0) and mapToOne (other modes): runs the query in context and
 * emits its result downstream.
 */
class QueryResultCollector(private val downstream: FlowCollector<Any?>, private val context: CoroutineContext, private val mode: Int) :
    FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // A value that is not an ExecutableQuery throws ClassCastException.
        val block = if (mode == 0) ExecuteAsListBlock(value as ExecutableQuery, null) else ExecuteAsOneBlock(value as ExecutableQuery, null)
        downstream.emit(withContext(context, block as suspend CoroutineScope.() -> Any?))
    }
}
