package app.remote.repo

import app.api.ApiServices
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import lokal.libraries.common.api.datamodels.LanguageConfigBottomSheet
import retrofit2.Response

/**
 * Holds the service container used for language config calls.
 */
class LanguageServiceHolder(val languageService: ApiServices) {

    /** The languages offered in the in-app language sheet for a location. */
    fun getLanguageConfigForBottomSheet(locationId: Int): Flow<Response<LanguageConfigBottomSheet>> = flow {
        LanguageConfigFetchCoroutine(this@LanguageServiceHolder, locationId).fetch(this)
    }
}
