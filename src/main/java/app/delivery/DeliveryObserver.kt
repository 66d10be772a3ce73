/*
 * Delivers at most one message record to a callback and then disposes its subscription. Callback
 * failures and upstream errors are routed through FeedHelpers.deliverError. Disposables received
 * in onSubscribe are added to the shared CompositeDisposable.
 */
package app.delivery

import com.seldaria.beartoothmkii.data.message.model.MessageRecord
import disposables.CompositeDisposable
import disposables.Disposable
import util.FeedHelpers

class DeliveryObserver(
    private val subscription: CompositeDisposable,
    private val onNext: ((MessageRecord) -> Unit)?,
    private val onErrorHandler: ((Throwable) -> Unit)?,
) : MessageChannel {

    override fun onSubscribe(disposable: Disposable) {
        subscription.add(disposable)
    }

    override fun onMessage(record: MessageRecord) {
        val subscriptionState = subscription
        // Once the first message has been handled the subscription is disposed, so later messages
        // skip this block.
        if (!subscriptionState.disposed) {
            try {
                onNext?.invoke(record)
            } catch (throwable: Throwable) {
                // A failing onNext is passed on with a null handler; if that call throws too, the
                // subscription is disposed before the exception escapes.
                try {
                    FeedHelpers.deliverError(null, throwable)
                } catch (rethrown: Throwable) {
                    subscriptionState.dispose()
                    throw rethrown
                }
            }
            subscriptionState.dispose()
        }
    }

    override fun onError(error: Throwable) {
        val errorHandler = onErrorHandler
        val subscriptionState = subscription
        if (!subscriptionState.disposed) {
            try {
                FeedHelpers.deliverError(errorHandler, error)
            } finally {
                // Runs even when delivering the error throws, so the subscription is disposed in
                // both cases.
                subscriptionState.dispose()
            }
        }
    }
}
