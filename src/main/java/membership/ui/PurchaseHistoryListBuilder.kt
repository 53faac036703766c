/*
 * Fills a LazyListScope with one PurchaseHistoryItem row per history entry, keyed through
 * HistoryKeyFormatter.
 */
package membership.ui

import androidx.compose.foundation.lazy.LazyListScope
import lokal.feature.matrimony.datamodels.profile.selfprofile.PurchaseHistory

class PurchaseHistoryListBuilder(
    private val history: List<PurchaseHistory>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.items(
            count = history.size,
            key = { index -> HistoryKeyFormatter(index, history[index]) },
            // All rows share the default (null) content type
            contentType = { index ->
                history[index]
                null
            },
            itemContent = { index ->
                PurchaseHistoryItem(history[index])
            }
        )
    }
}
