/*
 * Receives location updates and stores the newest fix as Coordinates in RadioManager's static
 * lastLocation field. A result with no last location is ignored. Nothing is stored while the
 * owning repository's handler is null; the handler only gates the write, and the value goes to the
 * static field.
 */
package location;

import kotlin.jvm.internal.Intrinsics;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import app.messaging.RadioManager;


public final class LocationUpdateCallback extends LocationCallback {

    public final LocationRepository owner;
    public LocationUpdateCallback(LocationRepository owner) {
        this.owner = owner;
    }

    @Override
    public final void onLocationResult(LocationResult locationResult) {
        Intrinsics.checkNotNullParameter(locationResult, "p0");
        super.onLocationResult(locationResult);
        Location lastLocation = locationResult.getLastLocation();
        if (lastLocation != null) {
            RadioManager item = owner.handler;
            if(item != null) {
                RadioManager.lastLocation = new Coordinates(lastLocation.getLatitude(), lastLocation.getLongitude());
            }
        }
    }
}
