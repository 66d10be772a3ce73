/*
 * Delivers events through an unlimited channel that a drain coroutine in the primary scope works
 * through. The pending counter holds the number of events not yet handled. A new drain starts only
 * when that counter rises from zero, and it ends when the counter returns to zero.
 */
package app.datastore

import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.launch

class EventQueue(
    val primary: CoroutineScope,
    onCancel: DispatchLambda,
    val handler: suspend (Any?) -> Unit,
) {
    val channel = Channel<Any?>(Channel.UNLIMITED)
    val pending = AtomicInteger(0)

    init {
        // ChannelCloseHandler runs with onCancel and this queue when the scope's job completes.
        primary.coroutineContext[Job]?.invokeOnCompletion(ChannelCloseHandler(onCancel, this))
    }

    fun enqueue(event: Any?) {
        val result = channel.trySend(event)
        if (result.isClosed)
            throw result.exceptionOrNull() ?: ClosedSendChannelException("Channel was closed normally")
        check(result.isSuccess)
        // Only the first pending event starts a drain job; it keeps running until the counter drops to zero.
        if (pending.getAndIncrement() == 0)
            primary.launch { ChannelDrainJob(this@EventQueue).drain() }
    }
}
