package dev.icerock.moko.permissions;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import codec.DialogUtils;

/**
 * Called on ON_DESTROY. A null owner is rejected under the parameter name "source".
 */
public final class PermissionsControllerImplObserver implements LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroyed(final LifecycleOwner lifecycleOwner) {
        DialogUtils.checkNotNullParameter(lifecycleOwner, "source");
        throw null;
    }
}
