/*
 * Composable lambda that renders PlainTextButton with the held callback on each composition.
 */
package membership.ui

import androidx.compose.runtime.Composable

class PurchaseHistoryContentWrapper(private val content: () -> Unit) : @Composable () -> Unit {
    @Composable
    override fun invoke() = PlainTextButton(content)
}
