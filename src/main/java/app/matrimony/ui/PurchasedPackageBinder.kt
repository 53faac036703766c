/*
 * Fills the purchased-package card from a PurchasedPackage with its title, validity date and
 * unlocks-left count. The buy button is shown only when exactly zero unlocks remain. A null
 * package leaves every view unchanged.
 */
package app.matrimony.ui

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profile.selfprofile.PurchasedPackage
import lokal.feature.matrimony.ui.activity.UnlockedProfilesActivity
import lokal.libraries.common.utils.ViewUtils

class PurchasedPackageBinder(private val activity: UnlockedProfilesActivity) :
    Function1<PurchasedPackage?, Unit> {
    override fun invoke(pp: PurchasedPackage?) {
        if (pp != null) {
            val binding =
                activity.binding
            // The card stub is inflated before the adapter's text views are written. Those writes
            // are skipped when listAdapter is null, but the buy button below is still updated.
            ViewUtils.inflateStub(binding.purchasedPackageInfoCard)
            val adapter = activity.listAdapter
            if (adapter != null) {
                (adapter.contentView as TextView).text = pp.title
                (adapter.footerView as TextView).text =
                    activity.getString(R.string.packages_valid_till, pp.validTill)
                // The plural form is picked from unlocksLeft, with null counted as 0, and the
                // string is formatted with unlocksLeft and then unlockCount.
                (adapter.overlayView as TextView).text = activity.resources.getQuantityString(
                    R.plurals.profiles_unlocked,
                    pp.unlocksLeft ?: 0,
                    pp.unlocksLeft,
                    pp.totalUnlocks
                )
                val unlocksLeft: Int? = pp.unlocksLeft
                // Only an exact zero turns the count red; a null or positive count keeps whatever
                // color the view already has.
                if (unlocksLeft != null && unlocksLeft == 0) {
                    (adapter.overlayView as TextView).setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.red500
                        )
                    )
                }
            }
            binding.btnBuyPackage.visibility =
                if (pp.unlocksLeft == 0) View.VISIBLE else View.GONE
        }
    }

}
