/*
 * Composable lambda rendering EmptyState with the held callback on each composition.
 */
package membership.ui

import androidx.compose.runtime.Composable

class PurchaseHistoryScreenWrapperB(private val content: () -> Unit) : @Composable () -> Unit {
    @Composable
    override fun invoke() = EmptyState(content)
}
