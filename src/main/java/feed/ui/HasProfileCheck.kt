/*
 * Reports true when findLimitReason returns a reason for the captured paging items; it is
 * re-evaluated on every call.
 */
package feed.ui

import androidx.paging.compose.LazyPagingItems
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

class HasProfileCheck(
    private val pagingItems: LazyPagingItems<MatrimonyProfile>
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return pagingItems.findLimitReason() != null
    }
}
