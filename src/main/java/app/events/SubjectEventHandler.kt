/*
 * Routes subject events to observers and keeps the terminal state in the shared store. A newly
 * added observer gets a disposable first. Unless it is disposed during onSubscribe, it then
 * receives the stored completion or error at once, or else joins the observer list. Idle and error
 * events store a terminal state and notify every observer while FeedHelpers reports the subject
 * active. Any other event is passed to onNext under the same check.
 */
package app.events

import util.FeedHelpers

class SubjectEventHandler(
    upstream: Upstream,
    val state: StateKey
) : BaseHandler(upstream) {

    override fun handleEvent(event: Any) {
        val subjectState = state
        val store = subjectState.store
        val observers = subjectState.observers
        when (event) {
            is EventBase -> {
                when (event) {
                    is ObserverAdded -> {
                        val observer = event.observer
                        val disposable = ObserverDisposable(subjectState, observer)
                        observer.onSubscribe(disposable)
                        // Skipped when the observer disposed itself inside onSubscribe, so it is
                        // neither notified nor kept.
                        if (!disposable.get()) {
                            val current = store.ref.get()
                            when (current) {
                                is StateEmpty -> observer.onComplete()
                                is StateFailure -> observer.onError(current.throwable)
                                else -> observers.add(observer)
                            }
                        }
                    }
                    is ObserverRemoved -> {
                        val observer = event.observer
                        observers.remove(observer)
                    }
                    is StateIdle -> {
                        if (FeedHelpers.isActive(subjectState)) {
                            // The terminal state is stored before notifying, so an observer added
                            // later gets onComplete immediately instead of being listed.
                            store.ref.set(StateEmpty.INSTANCE)
                            for (observer in observers) observer.onComplete()
                        }
                    }
                    is StateError -> {
                        val error = event.throwable
                        if (FeedHelpers.isActive(subjectState)) {
                            store.ref.set(StateFailure(error))
                            for (observer in observers) observer.onError(error)
                        }
                    }

                }
            }

            else -> {
                if (FeedHelpers.isActive(subjectState)) {
                    for (observer in observers) observer.onNext(event)
                }
            }
        }
    }

}
