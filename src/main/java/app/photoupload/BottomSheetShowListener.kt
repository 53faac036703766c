/*
 * Makes a BottomSheetDialog open fully when shown. It finds the sheet's frame, sets its behavior
 * to expanded and skips the collapsed state, so dragging down hides the sheet instead of stopping
 * it half open.
 */
package app.photoupload

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import lokal.feature.matrimony.R

class BottomSheetShowListener(private val fragment: PhotoGuidelinesBottomSheet) :
    DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        dialog as BottomSheetDialog
        val dialogFrame = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        BottomSheetBehavior.from(dialogFrame).apply {
            this.state = BottomSheetBehavior.STATE_EXPANDED
            this.skipCollapsed = true
        }
    }
}
