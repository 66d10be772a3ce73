// Stand-in for the Mapbox Maps SDK v11 interface SnapshotStyleListener, which is not served here; only the members this app calls.
package com.mapbox.maps;

public interface SnapshotStyleListener {
    void onDidFinishLoadingStyle(Style style);
}
