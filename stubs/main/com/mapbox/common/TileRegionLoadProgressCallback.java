// Stand-in for the Mapbox Common SDK interface TileRegionLoadProgressCallback, which is not served here; only the members this app calls.
package com.mapbox.common;

public interface TileRegionLoadProgressCallback {
    void run(TileRegionLoadProgress progress);
}
