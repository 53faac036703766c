package services

import lokal.libraries.common.api.datamodels.submission.Attachment
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

/** The attachments of a matrimony profile. */
interface AttachmentApi {
    @GET("api/v1/profiles/{profile_id}/attachments/")
    fun getAttachments(@Path("profile_id") matrimonyId: Int): Call<List<Attachment>>
}
