/*
 * Runs when the datastore's event queue is closed. It first passes the cause to onError, then
 * closes the queue's channel with that cause. It then drains every element still buffered and
 * hands each, with the cause, to the shared cancel handler. A null element or an empty channel
 * ends the drain.
 */
package app.datastore

class ChannelCloseHandler(onError: (Throwable?) -> Any?, channel: EventQueue) : (Throwable?) -> Unit {
    val onError: (Throwable?) -> Any? = onError
    val channel: EventQueue = channel
    val onUndelivered: (Any?, Throwable?) -> Any? = DefinitionFactory.cancelHandler

    override fun invoke(cause: Throwable?) {
        onError.invoke(cause)
        channel.channel.close(cause)
        while (true) {
            val orNull = channel.channel.tryReceive().getOrNull()
            if (orNull == null) {
                return
            } else {
                onUndelivered.invoke(orNull, cause)
            }
        }
    }
}
