// Stand-in for the Mapbox Maps SDK v11 interface MapLoadingErrorCallback, which is not served here; only the members this app calls.
package com.mapbox.maps;

public interface MapLoadingErrorCallback {
    void run(MapLoadingError mapLoadingError);
}
