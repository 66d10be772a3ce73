// Stand-in for the Mapbox Maps SDK v11 interface StylePackCallback, which is not served here; only the members this app calls.
package com.mapbox.maps;

import com.mapbox.bindgen.Expected;

public interface StylePackCallback {
    void run(Expected<StylePackError, StylePack> stylePack);
}
