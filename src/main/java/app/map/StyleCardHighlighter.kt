/*
 * Highlights the card of one chosen map style and reports the choice to the hosting activity. It
 * is a suspend function object, run when MapStyleClickListener passes it to
 * AsyncUtils.launchOnMain. It stores the style in the sheet's selectedStyle, gives the matching
 * card a 4-pixel primary-colour stroke, and sets the other two cards' stroke to 0, so only one
 * card is outlined.
 */
package app.map

import app.model.MapStyle
import com.seldaria.beartoothmkii.android.R
import com.seldaria.beartoothmkii.android.presentation.userMaps.UserMapsActivity
import kotlinx.coroutines.CoroutineScope

class StyleCardHighlighter(private val sheet: MapStyleBottomSheet, private val style: MapStyle) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Set first because the notification at the end reads it back with !!.
        sheet.selectedStyle = style
        when (style) {
            MapStyle.STREET -> {
                sheet.binding.streetCard.strokeWidth = 4
                sheet.binding.streetCard.strokeColor = sheet.resources.getColor(R.color.color_primary, null)
                sheet.binding.streetSatelliteCard.strokeWidth = 0
                sheet.binding.satelliteCard.strokeWidth = 0
            }
            MapStyle.STREET_SATELLITE -> {
                sheet.binding.streetSatelliteCard.strokeWidth = 4
                sheet.binding.streetSatelliteCard.strokeColor = sheet.resources.getColor(R.color.color_primary, null)
                sheet.binding.streetCard.strokeWidth = 0
                sheet.binding.satelliteCard.strokeWidth = 0
            }
            MapStyle.SATELLITE -> {
                sheet.binding.satelliteCard.strokeWidth = 4
                sheet.binding.satelliteCard.strokeColor = sheet.resources.getColor(R.color.color_primary, null)
                sheet.binding.streetCard.strokeWidth = 0
                sheet.binding.streetSatelliteCard.strokeWidth = 0
            }
        }
        // The check is on UserMapsActivity but the cast is to OnMapStyleSelectedListener, so that
        // activity must implement the listener. A detached sheet has no activity, and then the
        // listener is not notified.
        if (sheet.activity is UserMapsActivity) {
            (sheet.activity as OnMapStyleSelectedListener).let { listener ->
                listener.onMapStyleSelected(sheet.selectedStyle!!)
            }
        }
    }
}
