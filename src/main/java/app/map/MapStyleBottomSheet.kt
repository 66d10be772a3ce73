/*
 * Shows a bottom sheet dialog for choosing a map style. onCreateView inflates the style layout and
 * looks up each required child. If one is absent it throws a NullPointerException naming that
 * resource; otherwise it bundles the kept views into binding and launches BindButtonsCoroutine
 * with this sheet. Other classes reach the sheet's state through binding and selectedStyle:
 * StyleCardHighlighter sets selectedStyle and restyles cards through binding, and
 * MapStyleClickListener reads selectedStyle. Because binding is lateinit, nothing may read it
 * before onCreateView has run.
 */
package app.map

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import util.Utils
import databinding.MapStyleBinding
import app.settings.PeekHeightListener
import app.model.MapStyle
import com.seldaria.beartoothmkii.android.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.card.MaterialCardView
import com.mapbox.maps.SnapshotStyleListener
import com.mapbox.maps.Style
import operators.AsyncUtils

class MapStyleBottomSheet: BottomSheetDialogFragment(), SnapshotStyleListener {
    companion object {
        const val requestCode: Int = 0
    }

    lateinit var binding: MapStyleBinding
    var selectedStyle: MapStyle? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // The superclass builds a BottomSheetDialog by default, so the cast holds, and the
            // listener is attached to that dialog's show event.
            setOnShowListener(PeekHeightListener(1))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment adds the returned view itself; container only
        // supplies layout parameters.
        val view = inflater.inflate(R.layout.dialog_mapstyle, container, false)
        // Builds the exception without throwing it, so each lookup below throws through the elvis
        // operator with its own resource name, e.g. a missing cancel_button is reported by its
        // full resource name.
        val missingView = { id: Int ->
            NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        }
        val cancelButton = Utils.findChildViewById(R.id.cancel_button, view) as ImageButton?
            ?: throw missingView(R.id.cancel_button)
        val mapSattelite = Utils.findChildViewById(R.id.mapSattelite, view) as ImageButton?
            ?: throw missingView(R.id.mapSattelite)
        val mapStreet = Utils.findChildViewById(R.id.mapStreet, view) as ImageButton?
            ?: throw missingView(R.id.mapStreet)
        val mapStreetSatellite = Utils.findChildViewById(R.id.mapStreetSatellite, view) as ImageButton?
            ?: throw missingView(R.id.mapStreetSatellite)
        // The title and the three LinearLayout lookups below only check that the views exist;
        // their results are not kept.
        Utils.findChildViewById(R.id.mapStyleTitle, view) as TextView?
            ?: throw missingView(R.id.mapStyleTitle)
        // The inflated root itself must be a ConstraintLayout, or this cast throws
        // ClassCastException.
        val layout = view as ConstraintLayout
        val satelliteCard = Utils.findChildViewById(R.id.satelliteCard, view) as MaterialCardView?
            ?: throw missingView(R.id.satelliteCard)
        Utils.findChildViewById(R.id.satelliteLayout, view) as LinearLayout?
            ?: throw missingView(R.id.satelliteLayout)
        val saveMapStyleButton = Utils.findChildViewById(R.id.saveMapStyleButton, view) as Button?
            ?: throw missingView(R.id.saveMapStyleButton)
        val streetCard = Utils.findChildViewById(R.id.streetCard, view) as MaterialCardView?
            ?: throw missingView(R.id.streetCard)
        Utils.findChildViewById(R.id.streetLayout, view) as LinearLayout?
            ?: throw missingView(R.id.streetLayout)
        val streetSatelliteCard = Utils.findChildViewById(R.id.streetSatelliteCard, view) as MaterialCardView?
            ?: throw missingView(R.id.streetSatelliteCard)
        Utils.findChildViewById(R.id.streetSatelliteLayout, view) as LinearLayout?
            ?: throw missingView(R.id.streetSatelliteLayout)
        // Arguments are positional, so their order must match MapStyleBinding's constructor.
        binding = MapStyleBinding(
            layout,
            cancelButton,
            mapSattelite,
            mapStreet,
            mapStreetSatellite,
            satelliteCard,
            saveMapStyleButton,
            streetCard,
            streetSatelliteCard
        )
        // binding is assigned before this launch, so code handed this sheet can read it without
        // hitting the lateinit check.
        AsyncUtils.launch(
            BindButtonsCoroutine(this, null)

        )
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Only logs the loaded style; no sheet state changes here.
     */
    override fun onDidFinishLoadingStyle(style: Style) {
        Log.d("MapStyle", "onLoading Style $style")
    }
}
