/*
 * Restart lambda for PaginatedContent that re-runs it with the paging items, card style, feed
 * state and click callback captured at construction.
 */
package feed.ui

import action.CurrentFilters
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.paging.compose.LazyPagingItems
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import style.CardStyle

class PaginatedContentWrapper(
    private val pagingItems: LazyPagingItems<MatrimonyProfile>,
    private val cardStyle: CardStyle,
    private val feedState: E.G_2,
    private val onClick: (CurrentFilters) -> Unit,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        index: Int
    ) {
        // The flags come from the stored changed value with bit 1 set, passed through
        // updateChangedFlags.
        PaginatedContent(
            pagingItems = pagingItems,
            cardStyle = cardStyle,
            feedState = feedState,
            onClick = onClick,
            composer = composer,
            changed = updateChangedFlags(changed or 1)
        )
    }
}
