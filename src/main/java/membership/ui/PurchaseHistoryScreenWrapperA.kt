/*
 * Composable lambda that passes the held callback to TopBarScaffold when invoked.
 */
package membership.ui

import androidx.compose.runtime.Composable

class PurchaseHistoryScreenWrapperA(private val content: () -> Unit) : @Composable () -> Unit {
    @Composable
    override fun invoke() = TopBarScaffold(content)
}
