/*
 * Retrofit declarations for one matrimony profile's attachments, its selected package and its
 * privacy setting; each returns a Call that the caller must execute or enqueue.
 */
package services

import lokal.feature.matrimony.datamodels.profile.userprofile.MatrimonySelectedPackageDetails
import lokal.libraries.common.api.datamodels.submission.Attachment
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/** The attachments of a matrimony profile, and the profile's current package and its privacy. */
interface AttachmentApi {
    /**
     * This request sends no Authorization header.
     */
    @GET("api/v1/profiles/{profile_id}/attachments/")
    fun getAttachments(@Path("profile_id") matrimonyId: Int): Call<List<Attachment>>

    /**
     * The token is put into the Authorization header as given; Retrofit leaves out the header when
     * the token is null.
     */
    @GET("api/v1/profiles/{profile_id}/selected-package/")
    fun getSelectedPackage(
        @Header("Authorization") token: String?,
        @Path("profile_id") profileId: Int
    ): Call<MatrimonySelectedPackageDetails>

    /**
     * Form-encoded, so privacy_id and privacy_level travel as form fields in the body, and the
     * answer is read as a String.
     */
    @FormUrlEncoded
    @POST("api/v1/profiles/{profile_id}/privacy/")
    fun updatePrivacy(
        @Header("Authorization") token: String?,
        @Path("profile_id") profileId: Int,
        @Field("privacy_id") privacyId: Int,
        @Field("privacy_level") privacyLevel: Int
    ): Call<String>
}
