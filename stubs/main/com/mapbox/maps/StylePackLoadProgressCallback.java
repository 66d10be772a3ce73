// Stand-in for the Mapbox Maps SDK v11 interface StylePackLoadProgressCallback, which is not served here; only the members this app calls.
package com.mapbox.maps;

public interface StylePackLoadProgressCallback {
    void run(StylePackLoadProgress progress);
}
