package app.inject

import app.datastore.EventFlowCollector

/**
 * Collects the events of [DeviceRepository.conversationViewModel] into an
 * [EventFlowCollector] bound to the repository.
 */
class ServiceObserver(private val repository: DeviceRepository) {

    /**
     * Suspends for as long as the flow keeps emitting, until the calling coroutine is cancelled.
     */
    suspend fun observe() {
        repository.conversationViewModel.eventFlow
            .collect(EventFlowCollector(repository, 2))
    }
}
