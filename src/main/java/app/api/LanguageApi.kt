/*
 * Declares a Retrofit suspend GET that fetches the language-preference bottom sheet configuration
 * for a location id, returning the raw Response.
 */
package app.api

import lokal.libraries.common.api.datamodels.LanguageConfigBottomSheet
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface LanguageApi {
    @GET("locations/language_preference_bottomsheet/")
    suspend fun fetchLanguageBottomSheet(@Query("location_id") locationId: Int): Response<LanguageConfigBottomSheet>
}
