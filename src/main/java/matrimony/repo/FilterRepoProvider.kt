package matrimony.repo

import com.google.gson.Gson

import lokal.feature.matrimony.datamodels.filters.send.MatrimonySelectedFiltersData
import paging.FilterRepository

/**
 * Factory for FilterRepository; each invoke builds a new repository with its own Gson.
 */
class FilterRepoProvider(val data: MatrimonySelectedFiltersData, val repo: MatrimonyRepo): () -> Any {
    override fun invoke(): Any {
        val api = repo.localDataSource.matrimonyApi()
        return FilterRepository(data, api, gson = Gson())
    }
}
