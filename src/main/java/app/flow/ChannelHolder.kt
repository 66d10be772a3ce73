/*
 * Signals query changes without suspending: trySend drops the signal, without error, when the
 * channel is full or closed.
 */
package app.flow

import kotlinx.coroutines.channels.Channel

/**
 * A query listener that signals [channel] when the query's rows may have changed.
 */
class ChannelHolder(val channel: Channel<Unit>) {
    fun queryResultsChanged() {
        channel.trySend(Unit)
    }
}
