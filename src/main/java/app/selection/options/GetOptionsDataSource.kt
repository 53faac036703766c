/*
 * Feeds a form field's selection options to Paging 3. If the field already has options, they form
 * one page with no next key. Otherwise each load fetches requestUrl with a 1-based page parameter,
 * and paging stops once a page comes back empty. Only the first fetched page is reordered, so that
 * options whose id is in selectedOptions come first.
 */
package app.selection.options

import androidx.paging.PagingSource
import androidx.paging.PagingState
import lokal.feature.dynamic.content.api.repository.LokalDynamicFormRepository
import lokal.libraries.common.api.datamodels.dynamic.content.SelectionFormField
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOptionsPage

class GetOptionsDataSource(
    val requestUrl: String,
    val formField: SelectionFormField,
    val selectedOptions: HashSet<SelectionOption>?,
    val repo: LokalDynamicFormRepository,
) : PagingSource<Int, SelectionOption>() {

    /**
     * This is computed once at construction, and it decides for every later load whether the
     * network is used at all.
     */
    val optionsEmpty: Boolean = formField.options.isNullOrEmpty()

    override fun getRefreshKey(state: PagingState<Int, SelectionOption>): Int? {
        return state.anchorPosition?.let {
            val page = state.closestPageToPosition(it)
            // Recovers the anchor page's own key from a neighbour: a prevKey of 2 gives 3, and
            // with no prevKey a nextKey of 4 gives 3. A null result restarts loading at page 1.
            page?.prevKey?.plus(1) ?: page?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SelectionOption> {
        return try {
            val nextPage = params.key ?: 1
            var responseData = if (!optionsEmpty) {
                // options supplied with the form field
                formField.options
            } else {
                // options fetched page by page from requestUrl
                val response = repo.api.getOptions(buildPageUrl(nextPage))
                val optionsData: SelectionOptionsPage? = response.body()
                optionsData?.results?.let {
                    // selected options come first on the first page
                    if (nextPage == 1) it.sortedWith(OptionOrderComparator()) else it
                }
            }
            // A null body or null results list becomes an empty page, and its null nextKey ends
            // paging.
            responseData = responseData ?: emptyList()
            val nextKey = if (optionsEmpty && responseData.isNotEmpty()) nextPage + 1 else null
            val prevKey = if (nextPage == 1) null else nextPage - 1
            LoadResult.Page(
                data = responseData,
                prevKey = prevKey,
                nextKey = nextKey
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    fun buildPageUrl(page: Int): String {
        var url = requestUrl
        if (page != 0) {
            // Uses & when the URL already has a query and ? otherwise: for page 2, /options
            // becomes /options?page=2 and /options?t=a becomes /options?t=a&page=2.
            url += (if (url.indexOf('?') > 0) '&' else '?')
            url += "page=$page"
        }
        return url
    }

    // options that are not selected sort after the selected ones
    inner class OptionOrderComparator : Comparator<SelectionOption> {
        override fun compare(o1: SelectionOption, o2: SelectionOption): Int {
            val isOption1NotSelected = selectedOptions?.firstOrNull { it.id == o1.id } == null
            val isOption2NotSelected = selectedOptions?.firstOrNull { it.id == o2.id } == null
            // false sorts before true, so selected options lead. With null selectedOptions every
            // pair compares equal, and the stable sort keeps the server's order.
            return compareValues(isOption1NotSelected, isOption2NotSelected)
        }
    }
}
