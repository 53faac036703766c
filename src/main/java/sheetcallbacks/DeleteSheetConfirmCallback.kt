/*
 * Confirming the delete sheet on the own profile screen: the same body as the default kind of the
 * R8-merged app.inapp.view.ViewActionThunk, whose other kinds are library bodies.
 */
package sheetcallbacks

import app.deletion.ui.DeleteBottomSheet
import lokal.feature.matrimony.ui.activity.MatrimonySelfProfileDetailActivity

class DeleteSheetConfirmCallback(private val activity: MatrimonySelfProfileDetailActivity) : () -> Unit {
    /** Dismisses a visible sheet, then asks for the shown profile's deletion either way. */
    override fun invoke() {
        val fragment = activity.supportFragmentManager.findFragmentByTag("MatrimonyProfileDeleteBottomSheet")
        if (fragment != null && fragment.isVisible) {
            (fragment as DeleteBottomSheet).dismissAllowingStateLoss()
        }
        activity.matrimonyViewModel!!.deleteMatrimonyProfile(activity.profile!!.id)
    }
}
