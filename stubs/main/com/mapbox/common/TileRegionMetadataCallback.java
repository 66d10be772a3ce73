// Stand-in for the Mapbox Common SDK interface TileRegionMetadataCallback, which is not served here; only the members this app calls.
package com.mapbox.common;

import com.mapbox.bindgen.Expected;
import com.mapbox.bindgen.Value;

public interface TileRegionMetadataCallback {
    void run(Expected<TileRegionError, Value> metadata);
}
