/*
 * Composable lambda that renders one PurchaseHistoryItem for the stored entry whenever it is
 * invoked.
 */
package membership.ui

import androidx.compose.runtime.Composable
import lokal.feature.matrimony.datamodels.profile.selfprofile.PurchaseHistory

class PurchaseHistoryItemContent(
    private val history: PurchaseHistory
) : @Composable () -> Unit {
    @Composable
    override fun invoke() = PurchaseHistoryItem(history)
}
