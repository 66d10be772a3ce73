package support;

import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.SavedStateHandlesVM;
import androidx.lifecycle.ViewModelStoreOwner;

import app.datastore.ConversationPresenter;

/**
 * Library internals that the copies reach: the DataStore migration initializer, and lifecycle's
 * SavedStateHandlesVM (internal to Kotlin callers).
 */
public final class StateSupport {
    public static final ConversationPresenter presenter = ConversationPresenter.INSTANCE;

    private StateSupport() {
    }

    public static SavedStateHandlesVM fromOwner(ViewModelStoreOwner owner) {
        return SavedStateHandleSupport.getSavedStateHandlesVM(owner);
    }

    public static SavedStateHandlesVM newHandlesVM() {
        return new SavedStateHandlesVM();
    }
}
