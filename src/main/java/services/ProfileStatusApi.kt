/*
 * Retrofit declarations for reading, unlocking, creating and updating matrimony profiles. Each
 * answer is an RxJava Observable of the full Response, so callers check the HTTP status and body
 * themselves. Both updates PATCH the same profile path: one with a partial field map, one with the
 * whole data container.
 */
package services

import io.reactivex.Observable
import lokal.feature.matrimony.datamodels.profile.MatrimonyStatus
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormData
import lokal.feature.matrimony.datamodels.profilecreation.profile.MatrimonyProfileDataContainer
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The profile calls that ProfilePresenter makes, answered as observables. */
interface ProfileStatusApi {
    /**
     * Looks up the self profiles by the user_id query; Retrofit drops the parameter from the URL
     * when userId is null.
     */
    @GET("api/v1/profiles/get_profile/")
    fun getSelfProfiles(@Query("user_id") userId: String?): Observable<Response<List<MatrimonySelfProfile>>>

    /**
     * The sender's profile id goes in the path, while the target profile and the package travel as
     * query parameters.
     */
    @GET("api/v1/profiles/{sender_profile_id}/unlock/")
    fun getMatrimonyStatus(
        @Path("sender_profile_id") id: String,
        @Query("profile_id") profileId: String,
        @Query("package_id") packageId: String
    ): Observable<Response<MatrimonyStatus>>

    /**
     * The page number and location are sent as strings, so callers convert numeric ids before
     * calling.
     */
    @GET("api/v1/profile-form/")
    fun getFormData(
        @Query("page_no") pageNo: String,
        @Query("location_id") locationId: String
    ): Observable<Response<MatrimonyFormData>>

    @POST("api/v1/profiles/")
    fun createProfile(@Body container: MatrimonyProfileDataContainer): Observable<Response<MatrimonySelfProfile>>

    /** Sends only the given fields, as the edit flow of the profile form does. */
    @PATCH("api/v1/profiles/{profile_id}/")
    fun updateProfileFields(
        @Path("profile_id") profileId: Int,
        @Body fields: Map<String, @JvmSuppressWildcards Any>
    ): Observable<Response<Unit>>

    /**
     * Same path as updateProfileFields, but this sends the whole container and reads the answer as
     * a String.
     */
    @PATCH("api/v1/profiles/{profile_id}/")
    fun updateProfile(
        @Path("profile_id") profileId: Int,
        @Body container: MatrimonyProfileDataContainer
    ): Observable<Response<String>>
}
