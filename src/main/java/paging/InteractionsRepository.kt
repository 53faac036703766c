/*
 * The paging source of the alerts tab: the interactions of other users with the own profile,
 * page by page. Any exception becomes an error result.
 */
package paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import lokal.feature.matrimony.datamodels.home.alert.Alert
import matrimony.repo.MatrimonyRepo
import retrofit2.HttpException

class InteractionsRepository(
    private val profileId: Int,
    private val repository: MatrimonyRepo,
) : PagingSource<Int, Alert>() {

    override fun getRefreshKey(state: PagingState<Int, Alert>): Int? =
        state.anchorPosition?.let { state.closestPageToPosition(it) }?.let {
            it.prevKey?.plus(1) ?: it.nextKey?.minus(1)
        }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Alert> {
        val page = params.key ?: 1
        return try {
            val response = repository.services.networkLibService.getInteractionsSuspend(profileId, page)
            if (!response.isSuccessful) throw HttpException(response)
            val alerts = response.body()?.results.orEmpty()
            // An empty page ends the list.
            LoadResult.Page(alerts, if (page == 1) null else page - 1, if (alerts.isEmpty()) null else page + 1)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
