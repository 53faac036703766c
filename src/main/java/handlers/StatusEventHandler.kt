package handlers

import com.android.billingclient.api.Purchase
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity

/**
 * Handler of the Play Billing holder's one-time list event on a screen; kind 1 is the package
 * listing, where purchases in the list are verified and consumed through its billing view model,
 * as a new purchase would be.
 */
class StatusEventHandler(private val target: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(content: Any?) {
        if (kind == 1) {
            val activity = target as MatrimonyPackageListingActivity
            val purchases = (content as? List<*>).orEmpty().filterIsInstance<Purchase>()
            if (purchases.isNotEmpty()) {
                activity.googleBillingViewModel?.acknowledgeAndConsumePurchase(purchases)
            }
        }
    }
}
