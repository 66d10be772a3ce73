// Stand-in for the Mapbox Maps SDK v11 interface StylePacksCallback, which is not served here; only the members this app calls.
package com.mapbox.maps;

import com.mapbox.bindgen.Expected;

import java.util.List;

public interface StylePacksCallback {
    void run(Expected<StylePackError, List<StylePack>> stylePacks);
}
