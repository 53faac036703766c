/*
 * Loads the districts of one state page by page through the repository's API service. Keys are
 * page numbers from 1, and any exception becomes an error result instead of escaping.
 */
package app.matrimony.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import lokal.libraries.common.api.datamodels.locations.LokalLocation
import matrimony.repo.MatrimonyRepo

class DistrictPagingSource(private val stateId: Int, private val repository: MatrimonyRepo) :
    PagingSource<Int, LokalLocation>() {
    override fun getRefreshKey(state: PagingState<Int, LokalLocation>): Int? {
        return (state.anchorPosition?.let {
            state.closestPageToPosition(it)
        })?.let {
            // Recovers the anchor page's own key from a neighbour key: a prevKey of 2 gives 3, and
            // a nextKey of 4 also gives 3.
            it.prevKey?.plus(1) ?: it.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, LokalLocation> {
        val currentPage = params.key ?: 1
        return try {
            val response = repository.services.adsLiveDataService.getDistricts(stateId, currentPage)
            val data = response.body()?.lokalLocations ?: emptyList()
            // An empty page ends appending, so one extra request always follows the last non-empty
            // page.
            val nextPage = if (data.isNotEmpty()) currentPage + 1 else null
            val prevPage = if (currentPage != 1) currentPage - 1 else null
            LoadResult.Page(data, prevPage, nextPage)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
