// Stand-in for the Mapbox Common SDK interface Cancelable, which is not served here; only the members this app calls.
package com.mapbox.common;

public interface Cancelable {
    void cancel();
}
