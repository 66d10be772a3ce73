package q3

import app.database.query.Query
import app.flow.collectChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * SQLDelight's coroutines extensions (FlowQuery) for the app's own Query.
 */
object o_2 {
    /** asFlow: the query, and again after each change of its rows. */
    @JvmStatic
    fun X(query: Query): Flow<Query> = flow { collectChannel(query) }

    /** mapToOne: the one row of each query the flow gives, read on Dispatchers.Default. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun G(queries: Flow<Query>): Flow<Any?> = y3.e_2(queries, Dispatchers.Default, 1) as Flow<Any?>
}
