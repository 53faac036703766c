/*
 * Cancelling the delete sheet on the own profile screen: the same body as the default kind of the
 * R8-merged app.inapp.view.ProfileActionThunk, whose other kind is a library body.
 */
package sheetcallbacks

import lokal.feature.matrimony.ui.activity.MatrimonySelfProfileDetailActivity

class DeleteSheetDismissCallback(private val activity: MatrimonySelfProfileDetailActivity) : () -> Unit {
    /** Only the screen opened for deletion closes; in the other modes the profile stays shown. */
    override fun invoke() {
        if (activity.action == "get.lokal.paschimmaharashtramatrimony.MatrimonyProfilePreviewActivity.action.DELETE") {
            activity.finish()
        }
    }
}
