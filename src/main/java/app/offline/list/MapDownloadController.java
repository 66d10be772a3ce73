/*
 * Holds the listener for map downloads, lazily builds the tile store and offline manager, and
 * keeps the cancelables of running downloads that MapDownloadCallback checks before reporting
 * errors.
 */
package app.offline.list;

import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import com.mapbox.common.Cancelable;
import com.mapbox.common.TileStore;
import com.mapbox.maps.OfflineManager;

import app.datastore.InitializerLambda;


import kotlin.Lazy;

import app.startup.StartupStep;

public final class MapDownloadController {
    public final MapDownloadListener listener;
    public final Lazy tileStoreLazy;
    public final Lazy offlineManagerLazy;
    /**
     * MapDownloadCallback reports a style pack or tile region error only while the matching field
     * is non-null.
     */
    public Cancelable stylePackCancelable;
    public Cancelable tileRegionCancelable;

    /**
     * Fails fast on a null listener through the Kotlin null check.
     */
    public MapDownloadController(final MapDownloadListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
        // The tile store and the offline manager are built on first access, not when the
        // controller is created.
        this.tileStoreLazy = LazyKt.lazy(StartupStep.tileStoreCreation);
        this.offlineManagerLazy = LazyKt.lazy(new InitializerLambda(this, 2));
    }

    public TileStore getTileStore() {
        return (TileStore) tileStoreLazy.getValue();
    }

    public OfflineManager getOfflineManager() {
        return (OfflineManager) offlineManagerLazy.getValue();
    }

}
