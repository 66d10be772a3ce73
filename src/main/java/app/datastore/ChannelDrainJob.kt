/*
 * Takes queued events off an EventQueue's channel one at a time and passes each to its handler
 * until the pending count drops to zero.
 */
package app.datastore

import kotlinx.coroutines.ensureActive

class ChannelDrainJob(
    val owner: EventQueue,
) {
    suspend fun drain() {
        check(owner.pending.get() > 0)
        do {
            owner.primary.ensureActive()
            val handler = owner.handler
            val next = owner.channel.receive()
            handler.invoke(next)
        } while (owner.pending.decrementAndGet() != 0)
    }
}
