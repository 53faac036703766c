/*
 * Declares a Retrofit GET whose result arrives as LiveData holding an ApiResponse with nullable
 * downtime data.
 */
package app.api

import androidx.lifecycle.LiveData
import app.resource.ApiResponse
import lokal.libraries.common.api.datamodels.ServerDowntimeData
import retrofit2.http.GET

interface ServerDowntimeApi {

    @GET("lokalapp/")
    fun fetchServerDowntime(): LiveData<ApiResponse<ServerDowntimeData?>>
}
