/*
 * Loads the home feed page by page for the chosen district and state: the plain feed without
 * filter groups, the filtered feed with them. Any exception becomes an error result.
 */
package matrimony.repo

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.google.gson.Gson
import location.PrefFlags
import lokal.feature.matrimony.datamodels.filters.send.MatrimonySelectedFiltersData
import lokal.feature.matrimony.datamodels.profile.userprofile.MatrimonyProfileListData
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import retrofit2.HttpException

class FeedPagingSource(
    private val filters: MatrimonySelectedFiltersData,
    private val repository: MatrimonyRepo,
) : PagingSource<Int, MatrimonyProfile>() {

    /**
     * Picks the page next to the anchor. If the closest page has prevKey 2, refresh starts at 3.
     * If it is the first page (prevKey null, nextKey 2), refresh starts at 1.
     */
    override fun getRefreshKey(state: PagingState<Int, MatrimonyProfile>): Int? =
        state.anchorPosition?.let { state.closestPageToPosition(it) }?.let {
            it.prevKey?.plus(1) ?: it.nextKey?.minus(1)
        }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MatrimonyProfile> {
        // The first load has no key and starts at page 1.
        val page = params.key ?: 1
        return try {
            val context = repository.application
            // District and state are read from preferences on every load, so a changed location
            // applies from the next page load.
            val locationId = PrefFlags.getSelectedDistrictId(context)
            val stateId = PrefFlags.getSelectedStateId(context).toString()
            val service = repository.services.networkLibService
            val groups = filters.groups
            // Null or empty filter groups use the plain feed; any group switches to the filtered
            // call.
            val response = if (groups.isNullOrEmpty()) {
                service.getFeed(page, locationId, stateId)
            } else {
                service.applyFeedFilters(page, locationId, stateId, groups)
            }
            // The error reply is thrown so the catch below turns it into LoadResult.Error.
            if (!response.isSuccessful) throw HttpException(response)
            val data = Gson().fromJson(response.body()?.charStream(), MatrimonyProfileListData::class.java)
            // A null parse gives an empty page. For page 3 with results, prevKey is 2 and nextKey
            // is 4; page 1 never has a prevKey.
            val profiles = data?.results.orEmpty()
            // An empty page ends the feed.
            LoadResult.Page(profiles, if (page == 1) null else page - 1, if (profiles.isEmpty()) null else page + 1)
        } catch (e: Exception) {
            // This catches HTTP errors, parse failures and preference or network exceptions alike.
            LoadResult.Error(e)
        }
    }
}
