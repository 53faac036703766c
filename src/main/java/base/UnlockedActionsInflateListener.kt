package base

import android.view.View
import android.view.ViewStub
import databinding.ActionContainerBinding
import lokal.feature.matrimony.ui.activity.MatrimonyProfileDetailsActivity

/**
 * Binds an unlocked profile's call and WhatsApp bar once its stub inflates; both buttons go to
 * the screen's click handling. Mode 0 is the profile details screen.
 */
class UnlockedActionsInflateListener(
    private val mode: Int,
    private val activity: MatrimonyProfileDetailsActivity
) : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub, inflated: View) {
        val actions = ActionContainerBinding.bind(inflated)
        activity.actionContainer = actions
        actions.btnCall.setOnClickListener(activity)
        actions.btnWhatsapp.setOnClickListener(activity)
    }
}
