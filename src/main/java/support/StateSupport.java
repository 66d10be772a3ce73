/*
 * Static access points that cannot be instantiated. fromOwner fetches the SavedStateHandlesVM tied
 * to a ViewModelStoreOwner through SavedStateHandleSupport, newHandlesVM makes a new one that no
 * owner holds, and migrationHelpers exposes LibraryCopyHelpers' single instance.
 */
package support;

import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.SavedStateHandlesVM;
import androidx.lifecycle.ViewModelStoreOwner;

import app.datastore.LibraryCopyHelpers;

/**
 * Library internals that the copies reach: the DataStore migration initializer, and lifecycle's
 * SavedStateHandlesVM (internal to Kotlin callers).
 */
public final class StateSupport {
    public static final LibraryCopyHelpers migrationHelpers = LibraryCopyHelpers.INSTANCE;

    private StateSupport() {
    }

    public static SavedStateHandlesVM fromOwner(ViewModelStoreOwner owner) {
        return SavedStateHandleSupport.getSavedStateHandlesVM(owner);
    }

    public static SavedStateHandlesVM newHandlesVM() {
        return new SavedStateHandlesVM();
    }
}
