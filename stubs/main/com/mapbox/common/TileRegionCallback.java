// Stand-in for the Mapbox Common SDK interface TileRegionCallback, which is not served here; only the members this app calls.
package com.mapbox.common;

import com.mapbox.bindgen.Expected;

public interface TileRegionCallback {
    void run(Expected<TileRegionError, TileRegion> region);
}
