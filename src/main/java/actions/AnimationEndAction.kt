package actions

import android.view.View
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivityOld

/**
 * Runs when a view animation ends; kind picks what to do. Kind 12: the campaign panel of the old
 * package listing screen has slid off-screen to show all packages, so it is hidden (a back press
 * shows it again). Kind 17: the same for the focused package card of the package listing screen.
 */
class AnimationEndAction(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            12 -> {
                val activity = target as MatrimonyPackageListingActivityOld
                activity.packageBinding?.contentBinding?.root?.visibility = View.GONE
            }
            17 -> {
                val activity = target as MatrimonyPackageListingActivity
                activity.packageListBinding?.contentBinding?.root?.visibility = View.GONE
            }
            else -> {}
        }
    }
}
