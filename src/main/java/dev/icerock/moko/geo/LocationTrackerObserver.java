/*
 * Lifecycle observer whose onDestroy is called when the observed lifecycle reaches ON_DESTROY.
 */
package dev.icerock.moko.geo;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public final class LocationTrackerObserver implements LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
        throw null;
    }
}
