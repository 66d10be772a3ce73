package location;

import app.datastore.EventQueue;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import app.messaging.RadioManager;

import codec.DialogUtils;

public final class LocationUpdateCallback extends LocationCallback {

    public final EventQueue owner;
    public LocationUpdateCallback(EventQueue owner) {
        this.owner = owner;
    }

    @Override
    public final void onLocationResult(LocationResult locationResult) {
        DialogUtils.checkNotNullParameter(locationResult, "p0");
        super.onLocationResult(locationResult);
        // Only the latest fix is used; earlier locations in the batch are ignored.
        Location lastLocation = locationResult.getLastLocation();
        // A null last location leaves the stored coordinates unchanged.
        if (lastLocation != null) {
            // Throws ClassCastException if the handler is set but is not a MessageItem.
            MessageItem item = (MessageItem) owner.handler;
            // Coordinates are stored only while the owner has a handler.
            if(item != null) {
                RadioManager.connectionStatus = new Coordinates(lastLocation.getLatitude(), lastLocation.getLongitude());
            }
        }
    }
}
