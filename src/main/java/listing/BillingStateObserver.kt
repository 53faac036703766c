package listing

import androidx.lifecycle.Observer
import com.android.billingclient.api.BillingFlowParams
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivityOld

/**
 * Opens the Play purchase sheet on the old package listing screen for each billing flow the
 * billing view model prepares. Kind 0 is the only kind this screen registers.
 */
class BillingStateObserver(
    private val activity: MatrimonyPackageListingActivityOld,
    private val kind: Int
) : Observer<BillingFlowParams?> {
    override fun onChanged(value: BillingFlowParams?) {
        if (value == null) {
            return
        }
        activity.campaignHolder?.billingClient?.launchBillingFlow(activity, value)
    }
}
