package services

import lokal.libraries.common.api.datamodels.submission.Attachment
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/** The submission service of the ads client; AttachmentUploader hands it out as reasonsApi. */
interface SubmissionApi {
    /** Registers a profile's verification documents; the answer gives one attachment per path, with where to upload it. */
    @Multipart
    @POST("api/v1/profiles/verification-documents/")
    fun uploadDocuments(
        @Header("Authorization") token: String?,
        @Part("profile_id") profileId: RequestBody,
        @Part("documents") paths: Array<String>
    ): Call<List<Attachment>>
}
