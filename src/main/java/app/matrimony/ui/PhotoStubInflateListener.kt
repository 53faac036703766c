/*
 * Binds the purchased-package card of the unlocked-profiles screen once its stub inflates, and keeps
 * the binding on the activity as listAdapter for PurchasedPackageBinder: the package title as
 * contentView, the validity as footerView and the unlocks-left count as overlayView.
 */
package app.matrimony.ui

import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import binding.ScrollRootBinding
import lokal.feature.matrimony.R
import lokal.feature.matrimony.ui.activity.UnlockedProfilesActivity

class PhotoStubInflateListener(private val activity: UnlockedProfilesActivity) : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub, inflated: View) {
        val title = inflated.findViewById<View>(R.id.unl_package_title)
        activity.listAdapter = ScrollRootBinding(
            inflated as ViewGroup,
            title,
            title,
            inflated.findViewById(R.id.unl_package_valid_till),
            inflated.findViewById(R.id.unl_package_unlocks),
            0
        )
    }
}
