package app.flow

import app.database.query.Query
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * SQLDelight's coroutines extensions (FlowQuery) for the app's own Query.
 */
object QueryFlows {
    /** asFlow: the query, and again after each change of its rows. */
    @JvmStatic
    fun asFlow(query: Query): Flow<Query> = flow { collectChannel(query) }

    /** mapToOne: the one row of each query the flow gives, read on Dispatchers.Default. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun mapToOne(queries: Flow<Query>): Flow<Any?> = QueryResultFlow(queries, Dispatchers.Default, 1) as Flow<Any?>
}
