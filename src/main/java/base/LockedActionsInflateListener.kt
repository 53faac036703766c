package base

import android.view.View
import android.view.ViewStub
import databinding.LockedOverlayBinding
import lokal.feature.matrimony.ui.activity.MatrimonyProfileDetailsActivity

/**
 * Binds a profile's locked action bar once its stub inflates; its unlock button goes to the
 * screen's click handling. Mode 0 is the profile details screen.
 */
class LockedActionsInflateListener(
    private val mode: Int,
    private val activity: MatrimonyProfileDetailsActivity
) : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub, inflated: View) {
        val overlay = LockedOverlayBinding.bind(inflated)
        activity.lockedOverlay = overlay
        overlay.btnUnlock.setOnClickListener(activity)
    }
}
