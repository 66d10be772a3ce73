package app.inject

import app.datastore.EventFlowCollector
import appstate.AppState

/**
 * Collects the events of [AppState.users] into an
 * [EventFlowCollector] bound to the AppState.
 */
class ServiceObserver(private val appState: AppState) {

    /**
     * Suspends for as long as the flow keeps emitting, until the calling coroutine is cancelled.
     */
    suspend fun observe() {
        appState.users.eventFlow
            .collect(EventFlowCollector(appState, 2))
    }
}
