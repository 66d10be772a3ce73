package app.flow

import app.database.query.Query
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext

class ContextSwitchCollector constructor(
    val collector: FlowCollector<Any?>,
    val context: CoroutineContext,
    val kind: Int
) : FlowCollector<Query> {

    /**
     * kind 0 emits the query's rows as a list, any other kind its one row; the result is emitted downstream
     * after leaving context.
     */
    override suspend fun emit(value: Query) {
        when (kind) {
            0 -> {
                withContext(context) { value.executeList() }
            }
            else -> withContext(context) { value.executeAsOne() }
        }.let { collector.emit(value = it) }
    }
}
