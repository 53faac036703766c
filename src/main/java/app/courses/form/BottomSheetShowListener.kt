/*
 * Once the dialog is shown, sizes its internal sheet to 90% of the screen height, opens it fully
 * expanded and sets how it can be cancelled.
 */
package app.courses.form

import android.content.res.Resources
import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener(
    private val dialog: BottomSheetDialog,
) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        (dialog).run {

            // The safe cast leaves the sheet unchanged if Material's container is missing or is
            // not a FrameLayout.
            val bottomSheetInternal = findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as? FrameLayout
            bottomSheetInternal?.run {
                val behavior = BottomSheetBehavior.from(bottomSheetInternal)
                // Uses pixels of the whole display, e.g. 2000 px high gives 1800.
                val heightInDp = (Resources.getSystem().displayMetrics.heightPixels * 0.9).toInt()

                layoutParams?.apply { height = heightInDp }
                this.layoutParams = layoutParams

                behavior.maxHeight = heightInDp
                // Peek and max height equal the full height, and skipCollapsed stops the sheet
                // from resting in a collapsed state.
                behavior.setPeekHeight(heightInDp)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = true
            }

            setCancelable(false)
            setCanceledOnTouchOutside(true)
        }
    }

}
