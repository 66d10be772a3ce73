package app.inject

import app.datastore.EventFlowCollector
import appstate.AppState

/**
 * Collects the events of [AppState.conversationViewModel] into an
 * [EventFlowCollector] bound to the repository.
 */
class ServiceObserver(private val repository: AppState) {

    /**
     * Suspends for as long as the flow keeps emitting, until the calling coroutine is cancelled.
     */
    suspend fun observe() {
        repository.conversationViewModel.eventFlow
            .collect(EventFlowCollector(repository, 2))
    }
}
