/*
 * Builds a fused location client from the given context and one update callback that is handed
 * this repository, so the callback reads handler through it; handler starts as null.
 */
package location

import android.content.Context
import app.messaging.RadioManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices

/**
 * The device's location updates: [callback] stores each fix while [handler] is set.
 */
class LocationRepository(context: Context) {
    val client: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
    val callback = LocationUpdateCallback(this)

    @JvmField
    var handler: RadioManager? = null
}
