package y3

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * The collector of mapToList (mode 0) and mapToOne (other modes): runs the query in context and
 * emits its result downstream.
 */
class d_2(private val downstream: FlowCollector<Any?>, private val context: CoroutineContext, private val mode: Int) :
    FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        val block = if (mode == 0) f_2(value as v3.a_2, null) else h_2(value as v3.a_2, null)
        downstream.emit(withContext(context, block as suspend CoroutineScope.() -> Any?))
    }
}
