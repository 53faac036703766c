/*
 * Each invoke builds a fresh home feed paging source for the selected filters.
 */
package matrimony.repo

import androidx.paging.PagingSource
import lokal.feature.matrimony.datamodels.filters.send.MatrimonySelectedFiltersData
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

class FilterRepoProvider(
    private val filters: MatrimonySelectedFiltersData,
    private val repository: MatrimonyRepo,
) : () -> PagingSource<Int, MatrimonyProfile> {
    override fun invoke(): PagingSource<Int, MatrimonyProfile> = FeedPagingSource(filters, repository)
}
