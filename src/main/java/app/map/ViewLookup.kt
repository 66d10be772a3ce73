/*
 * Returns a view from the activity chosen by index: 0 the bottom navigation, 1 the download bottom
 * sheet, 2 the map view, 3 the main bottom sheet, and any other index the user list. findViewById
 * gives null when the id is absent from the current layout.
 */
package app.map

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.seldaria.beartoothmkii.android.R
import com.seldaria.beartoothmkii.android.presentation.userMaps.UserMapsActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mapbox.maps.MapView

class ViewLookup(
    private val activity: UserMapsActivity,
    private val index: Int,
) : Function0<Any?> {

    override operator fun invoke(): Any? {
        val view: Any?
        when (index) {
            1 -> view = findBottomSheet()
            2 -> view = activity.findViewById<MapView>(R.id.mapView)

            3 -> view = findBottomSheet()
            0 -> view = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
            else -> {
                view = activity.findViewById<RecyclerView>(R.id.userList)
            }
        }
        return view
    }

    /**
     * Reuses index: 1 picks the download sheet and any other value the main sheet; invoke calls it
     * only for 1 and 3.
     */
    private fun findBottomSheet(): ConstraintLayout? {
        val bottomSheet: ConstraintLayout?
        when (index) {
            1 -> bottomSheet = activity.findViewById(R.id.mapDownloadBottomSheet)
            else -> {
                bottomSheet = activity.findViewById(R.id.bottomSheet)
            }
        }
        return bottomSheet
    }
}
