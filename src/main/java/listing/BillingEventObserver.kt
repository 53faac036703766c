package listing

import androidx.lifecycle.Observer
import app.resource.ApiCallStatus
import app.resource.Resource
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivityOld

/**
 * Shows the state of a Play purchase on the old package listing screen: the processing dialog
 * while it is verified, the success dialog once verified, the failure dialog on error.
 */
class BillingEventObserver(
    private val activity: MatrimonyPackageListingActivityOld,
    private val kind: Int
) : Observer<Resource<Unit>?> {
    override fun onChanged(value: Resource<Unit>?) {
        when (value?.status) {
            ApiCallStatus.LOADING -> activity.updatePaymentStatus(10004)
            ApiCallStatus.SUCCESS -> activity.updatePaymentStatus(10005)
            ApiCallStatus.ERROR -> activity.updatePaymentStatus(10006)
            else -> {}
        }
    }
}
