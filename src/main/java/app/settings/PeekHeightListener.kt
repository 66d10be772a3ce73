package app.settings

import android.content.DialogInterface
import android.view.View
import com.seldaria.beartoothmkii.android.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Sets the sheet's collapsed height each time the dialog is shown.
 */
class PeekHeightListener(private val kind: Int) : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface?) {
        // kind 0 is used by the settings sheet, any other kind gets the lower peek height
        val height = if (kind == 0) 1400 else 1000
        // Throws if the dialog is not a BottomSheetDialog or lacks design_bottom_sheet.
        val sheetDialog = dialog as BottomSheetDialog
        val bottomSheet =
            sheetDialog.findViewById<View>(R.id.design_bottom_sheet)!!
        val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
        behavior.peekHeight = height
    }
}
