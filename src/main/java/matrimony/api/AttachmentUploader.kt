/*
 * Fetches the attachment list for a matrimony id and hands the outcome to an UploadResultHandler
 * as a list, an error text or a failure message. Each call resolves its service afresh by looking up
 * ApiComponentProvider from the application and reading a lazy value from its
 * component, so the class itself caches no client. The companion creates one shared instance,
 * bound to the application, on first access.
 */
package matrimony.api

import android.content.Context
import android.text.TextUtils
import app.AppInstance
import app.services.ProfileViewModelFactory
import callback.ApiCallback
import lokal.libraries.common.api.datamodels.submission.Attachment
import services.SubmissionApi
import dagger.hilt.android.EntryPointAccessors
import retrofit2.Call
import retrofit2.Response
import services.AttachmentApi
import java.io.IOException

class AttachmentUploader(@JvmField val context: Context) {
    interface ApiComponentProvider {
        val component: ProfileViewModelFactory
    }

    /** The profile service of the api client (attachments, selected package, privacy). */
    val api: AttachmentApi
        get() = EntryPointAccessors.fromApplication(context, ApiComponentProvider::class.java)
            .component.dataServiceLazy.value

    val reasonsApi: SubmissionApi
        get() {
            val applicationService = EntryPointAccessors.fromApplication(context, ApiComponentProvider::class.java)
            val component = applicationService.component
            return component.adsServiceLazy.value
        }

    /**
     * The handler must be non-null, since every outcome dereferences it with !!; the request runs
     * within this call rather than through a subscription.
     */
    fun fetchAttachments(matrimonyId: Int, handler: ApiCallback?) {
        val profileService: AttachmentApi = EntryPointAccessors.fromApplication(
            context,
            ApiComponentProvider::class.java
        ).component.dataServiceLazy.value
        var apiResponseCall: Call<List<Attachment>> = profileService.getAttachments(matrimonyId)
        try {
            val apiResponse: Response<*> = apiResponseCall.execute()
            // Only a passing check on apiResponse.a together with a non-null body reaches
            // onSuccess; a passing check with a null body falls through to the error branch below.
            if (apiResponse.isSuccessful) {
                val attachments = apiResponse.body() as List<Attachment>?
                if (attachments != null) {
                    handler!!.onSuccess(attachments)
                    return
                }
            }
            val error = apiResponse.errorBody()?.string()
            // Falls back to the literal "error" when there is no error object or its text is
            // empty, so onError never receives an empty string.
            if (error != null && !TextUtils.isEmpty(error)) {
                handler!!.onError(error)
            } else {
                handler!!.onError("error")
            }
        } catch (e: IOException) {
            // Only IOException is turned into onFailure; any other exception propagates to the
            // caller.
            handler!!.onFailure(e.message)
        }
    }

    companion object {
        private var instance: AttachmentUploader? = null

        @JvmStatic
        @get:Deprecated("")
        val sharedInstance: AttachmentUploader
            get() {
                // Double-checked creation: the outer test skips the lock once the instance exists,
                // and the inner test stops a second thread that passed the outer test from
                // creating another instance.
                if (instance == null) {
                    synchronized(AttachmentUploader::class.java) {
                        if (instance == null) {
                            // Built from the application rather than a screen context, so the
                            // shared instance outlives any activity.
                            instance = AttachmentUploader(AppInstance.application!!)
                        }
                    }
                }
                return instance!!
            }
    }
}
