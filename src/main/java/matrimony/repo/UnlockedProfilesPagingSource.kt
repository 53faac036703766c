/*
 * Loads the profiles whose contacts the own profile has unlocked, page by page. Any exception
 * becomes an error result.
 */
package matrimony.repo

import androidx.paging.PagingSource
import androidx.paging.PagingState
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import retrofit2.HttpException

class UnlockedProfilesPagingSource(
    private val profileId: Int,
    private val api: MatrimonyApi,
) : PagingSource<Int, MatrimonyProfile>() {

    override fun getRefreshKey(state: PagingState<Int, MatrimonyProfile>): Int? =
        state.anchorPosition?.let { state.closestPageToPosition(it) }?.let {
            it.prevKey?.plus(1) ?: it.nextKey?.minus(1)
        }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MatrimonyProfile> {
        val page = params.key ?: 1
        return try {
            val response = api.getUnlockedProfiles(profileId, page)
            if (!response.isSuccessful) throw HttpException(response)
            val profiles = response.body()?.results.orEmpty()
            // An empty page ends the list.
            LoadResult.Page(profiles, if (page == 1) null else page - 1, if (profiles.isEmpty()) null else page + 1)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
