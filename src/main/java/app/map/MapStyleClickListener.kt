package app.map

import android.view.View
import app.model.MapStyle
import com.seldaria.beartoothmkii.android.presentation.userMaps.UserMapsActivity
import operators.AsyncUtils

class MapStyleClickListener(private val sheet: MapStyleBottomSheet, private val styleIndex: Int) : View.OnClickListener {
    private fun displayMapStyle(style: MapStyle) {
        AsyncUtils.launchOnMain(StyleCardHighlighter(sheet, style))
    }

    override fun onClick(view: View) {
        // Indexes 0 to 2 select a style. Index 3 closes the sheet. Any other index reports

        // the current selection, or does nothing if there is none.
        when (styleIndex) {
            0 -> displayMapStyle(MapStyle.STREET)
            1 -> displayMapStyle(MapStyle.STREET_SATELLITE)
            2 -> displayMapStyle(MapStyle.SATELLITE)
            3 -> {
                // The cast throws if UserMapsActivity stops implementing
                // OnMapStyleSelectedListener.
                if (sheet.activity is UserMapsActivity) {
                    // The activity must be a listener, but it is not notified here
                    sheet.activity as OnMapStyleSelectedListener
                }
                sheet.dismiss()

            }
            else -> sheet.selectedStyle?.let { style ->
                if (sheet.activity is UserMapsActivity) {
                    (sheet.activity as OnMapStyleSelectedListener).let { listener ->
                        listener.onMapStyleSelected(style)
                    }
                }
            }
        }
    }
}
