/*
 * The own profile screen's answer to the delete-profile dialog's button: the same body as the
 * default kind of the R8-merged app.request.handlers.ActionHandler, whose other kinds are library
 * and package-screen bodies.
 */
package dialogcallbacks

import android.os.Bundle
import lokal.feature.matrimony.ui.activity.MatrimonySelfProfileDetailActivity
import matrimony.api.PaymentService
import matrimony.csat.CsatPopupFragment
import navigation.NavigationHelper

class DeleteDialogCallback(private val activity: MatrimonySelfProfileDetailActivity) : (Int) -> Unit {
    /**
     * 0 (the stay prompt) shows the CSAT popup, 1 (profile deleted) restarts at the splash screen
     * and closes the task's screens, 2 (deletion failed) shows the delete sheet again.
     */
    override fun invoke(buttonType: Int) {
        when (buttonType) {
            0 -> {
                val bundle = Bundle()
                bundle.putString("classified_uri", PaymentService.CSAT_URL)
                bundle.putBoolean("from_activity", true)
                bundle.putString("source", "matrimony_profile_detail_screen")
                bundle.putInt("source_bottom_sheet", 70)
                val fragment = activity.supportFragmentManager.findFragmentByTag("CsatFragment")
                if (fragment == null || !fragment.isVisible) {
                    val csatPopupFragment = CsatPopupFragment(activity)
                    csatPopupFragment.arguments = bundle
                    csatPopupFragment.show(activity.supportFragmentManager, "CsatFragment")
                }
            }
            1 -> {
                NavigationHelper.startActionActivity(activity, "get.lokal.paschimmaharashtramatrimony.splash.action.VIEW")
                activity.finishAffinity()
            }
            2 -> activity.showDeleteProfileSheet()
        }
    }
}
