// Stand-in for the Mapbox Common SDK interface TileRegionsCallback, which is not served here; only the members this app calls.
package com.mapbox.common;

import com.mapbox.bindgen.Expected;

import java.util.List;

public interface TileRegionsCallback {
    void run(Expected<TileRegionError, List<TileRegion>> regions);
}
