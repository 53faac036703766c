package listing

import android.view.View
import android.view.ViewStub
import databinding.CampaignBinding
import listeners.ClickListenerWrapper
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity

/**
 * Binds an inflated campaign stub to its screen; kind 1 is the package listing's campaign layout,
 * kept as campaignBinding, whose back button reports to the activity directly and whose buy button
 * goes through ClickListenerWrapper.
 */
class CampaignStubInflateListener(
    private val target: Any,
    private val kind: Int
) : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub?, inflated: View) {
        if (kind == 1) {
            val activity = target as MatrimonyPackageListingActivity
            val binding = CampaignBinding.bind(inflated)
            activity.campaignBinding = binding
            binding.backButton.setOnClickListener(activity)
            binding.buyButton.setOnClickListener(ClickListenerWrapper(activity))
        }
    }
}
