/*
 * Builds lazy-list row keys as purchaseId-index, so id 7 at index 2 gives 7-2.
 */
package membership.ui

import lokal.feature.matrimony.datamodels.profile.selfprofile.PurchaseHistory

object HistoryKeyFormatter : (Int, PurchaseHistory) -> String {
    override fun invoke(index: Int, history: PurchaseHistory) =
        "${history.id}-$index"
}
