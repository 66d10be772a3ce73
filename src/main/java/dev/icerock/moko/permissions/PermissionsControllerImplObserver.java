/*
 * Lifecycle observer whose onDestroyed receives the LifecycleOwner when that owner's lifecycle
 * reaches ON_DESTROY.
 */
package dev.icerock.moko.permissions;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;


public final class PermissionsControllerImplObserver implements LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroyed(final LifecycleOwner lifecycleOwner) {
        // A null owner is rejected with a NullPointerException that names the parameter "source".
        Intrinsics.checkNotNullParameter(lifecycleOwner, "source");
        throw null;
    }
}
