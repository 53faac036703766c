/*
 * Loads the list of states through the repository's API service as a single page keyed from 1. Any
 * exception becomes an error result instead of escaping.
 */
package app.matrimony.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import lokal.libraries.common.api.datamodels.locations.LokalLocation
import matrimony.repo.MatrimonyRepo

class StatePagingSource(private val repository: MatrimonyRepo) :
    PagingSource<Int, LokalLocation>() {
    override fun getRefreshKey(state: PagingState<Int, LokalLocation>): Int? {
        return (state.anchorPosition?.let {
            state.closestPageToPosition(it)
        })?.let {
            // Steps back from a neighbour key to the anchor page's own key, e.g. a prevKey of 1
            // gives 2.
            it.prevKey?.plus(1) ?: it.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, LokalLocation> {
        val currentPage = params.key ?: 1
        return try {
            val response = repository.services.adsLiveDataService.getStatesPage(currentPage)
            val data = response.body()?.lokalLocations ?: emptyList()
            val prevPage = if (currentPage == 1) null else currentPage - 1
            // nextKey is always null, so no page after the loaded one is ever requested.
            LoadResult.Page(data, prevPage, null)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
