/*
 * Applies a package campaign to PaymentNudgeViewModel. It picks a focus package, marks it selected
 * and stores it as selectedPackage and in mutableSelected, then stores the whole campaign in
 * mutableNudge.
 */
package feed.ui

import lokal.feature.matrimony.datamodels.profile.userprofile.PackageCampaign
import lokal.feature.matrimony.feed.mainfeed.PaymentNudgeViewModel
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage

internal class SelectFocusPackage(val paymentNudgeViewModel: PaymentNudgeViewModel) :
    (PackageCampaign) -> Unit {

    override fun invoke(campaign: PackageCampaign) {
        val packages = campaign.packages
        // The first package with isShouldFocus true wins, otherwise the first entry, which may
        // itself be null. A null or empty list leaves focusPackage null, and nothing is marked.
        val focusPackage =
            packages?.firstOrNull { it?.isShouldFocus == true } ?: packages?.firstOrNull()
        focusPackage?.let { it.isSelected = true }
        paymentNudgeViewModel.selectedPackage = focusPackage
        // Retries compareAndSet against the latest value read until it succeeds, so
        // mutableSelected always ends as focusPackage.
        while (true) {
            val prevSelected = paymentNudgeViewModel.mutableSelected.value
            if (paymentNudgeViewModel.mutableSelected.compareAndSet(prevSelected, focusPackage)) break
        }
        while (true) {
            val prevNudge = paymentNudgeViewModel.mutableNudge.value
            if (paymentNudgeViewModel.mutableNudge.compareAndSet(prevNudge, campaign)) break
        }
    }
}
