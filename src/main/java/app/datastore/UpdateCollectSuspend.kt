package app.datastore

import support.StateSupport

class UpdateCollectSuspend(val updates: List<Any?>) {
    suspend operator fun invoke(api: SafeDataStore) {
        // The updates are applied through the presenter held in StateSupport, with api handling
        // the writes.
        ConversationPresenter.emitGroup(StateSupport.presenter, updates, api)
    }
}
