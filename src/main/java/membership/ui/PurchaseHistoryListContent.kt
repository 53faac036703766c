/*
 * Composable lambda that hands the stored purchase list to PurchaseHistoryList each time it is
 * invoked.
 */
package membership.ui

import androidx.compose.runtime.Composable
import lokal.feature.matrimony.datamodels.profile.selfprofile.PurchaseHistory

class PurchaseHistoryListContent(
    private val items: List<PurchaseHistory>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() = PurchaseHistoryList(items)
}
