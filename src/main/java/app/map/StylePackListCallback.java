/*
 * Mapbox StylePacksCallback tagged with a kind number at construction; run receives an Expected
 * holding either a StylePackError or the list of StylePacks.
 */
package app.map;

import com.mapbox.bindgen.Expected;
import com.mapbox.maps.StylePack;
import com.mapbox.maps.StylePackError;
import com.mapbox.maps.StylePacksCallback;

import java.util.List;

/**
 * Style pack callback; kind 7 receives the stored style packs, which the app does not use.
 */
public final class StylePackListCallback implements StylePacksCallback {
    public final int kind;

    public StylePackListCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void run(Expected<StylePackError, List<StylePack>> stylePacks) {
    }
}
