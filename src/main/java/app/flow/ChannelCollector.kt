package app.flow

import app.database.query.Query
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector

// Emits the query once, then again for every change signal until the collector is cancelled.
internal suspend fun FlowCollector<Query>.collectChannel(query: Query) {
    // The conflated channel starts with one signal, giving the first emit; a burst of changes
    // collapses into one more emit.
    val channel = Channel<Unit>(Channel.CONFLATED).apply { trySend(Unit) }
    val listener = ChannelHolder(channel = channel)

    synchronized(lock = query.lock) {

        // The query joins queries only with its first listener; both changes happen under the
        // query's lock.
        if (query.listeners.isEmpty()) {
            query.queries.add(element = query)
        }
        query.listeners += listener
    }
    // The listener is removed on cancellation or failure as well as normal completion.
    try {
        for (ch in channel) { emit(query) }
    } finally { query.removeListener(listener) }
}
