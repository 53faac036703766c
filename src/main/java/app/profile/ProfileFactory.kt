package app.profile

import androidx.lifecycle.LiveData
import app.resource.ApiResponse
import javax.inject.Provider
import lokal.libraries.common.api.datamodels.locations.LanguageConfig
import lokal.libraries.common.api.datamodels.login.UpdateFirebaseTokenRequest
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Services built on first use from the Retrofit clients it is given: the onboarding language
 * config (on the LiveData client) and the Firebase token update.
 */
class ProfileFactory(
    private val retrofitProvider: Provider<Retrofit>,
    gsonRetrofitProvider: Provider<Retrofit>,
    retrofitBuilderProvider: Provider<Retrofit>,
    private val liveDataRetrofitProvider: Provider<Retrofit>,
) {
    val callProvider: LanguageConfigService by lazy {
        liveDataRetrofitProvider.get().create(LanguageConfigService::class.java)
    }

    val firebaseTokenApi: Lazy<FirebaseTokenService> = lazy { retrofitProvider.get().create(FirebaseTokenService::class.java) }

    interface LanguageConfigService {
        /** The languages offered for the user's region, and that region's state id. */
        @GET("locations/language_config/")
        fun fetchLanguageConfig(): LiveData<ApiResponse<LanguageConfig>>
    }

    interface FirebaseTokenService {
        @POST("api/v1/users/firebase_token/")
        fun updateFirebaseToken(@Body request: UpdateFirebaseTokenRequest): Call<ResponseBody>
    }
}
