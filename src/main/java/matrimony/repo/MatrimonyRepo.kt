/*
 * Repository that sends profile picture changes and file uploads through services from
 * MatrimonyLocalDataSource. uploadImages turns the picture list into an id-to-position map and
 * sends it as a reorder request. uploadToSignedUrl resolves a local file, copies the signed URL's
 * form fields into request parts and posts the file with the interceptor-free client. Both throw
 * when their input leaves nothing to send.
 */
package matrimony.repo

import android.app.Application
import android.os.Build
import android.net.Uri
import android.text.TextUtils
import app.datastore.AppDataStore
import app.helpers2.ProfileEventHelper
import app.network3.PaymentRequestFactory
import app.resource.ApiService
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic
import lokal.libraries.common.api.datamodels.submission.SignedUrlDetails
import lokal.libraries.common.utils.FilePathUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import java.io.File

class MatrimonyRepo(
    val application: Application,
    val services: MatrimonyLocalDataSource,
    val executors: ApiService,
    private val dataStore: AppDataStore
) {

    /** The backend's service, for the view models that call it directly. */
    val api: dagger.Lazy<MatrimonyApi> = dagger.Lazy { services.adsService }

    /** Runs the use cases' backend calls. */
    val networkCaller = com.lokal.network.NetworkCaller()

    suspend fun uploadImages(imageList: List<MatrimonyProfilePic>): Response<ResponseBody> {
        // The map is built twice, once for this check and once for the request. An empty map
        // throws instead of sending an empty reorder.
        if (!indexPicsById(imageList).isNullOrEmpty()) {
            return services.adsLiveDataService.reorderPictures(indexPicsById(imageList))
        } else {
            throw Exception("Image list is empty")
        }
    }

    suspend fun uploadToSignedUrl(
        filePath: String?,
        signedUrlDetails: SignedUrlDetails?
    ): Response<ResponseBody> {

        var file: File? = null
        // On Q and later the path is parsed as a URI and resolved to a file path, while earlier
        // versions use it directly.
        if (filePath != null && filePath.isNotEmpty()) {
            file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                File(FilePathUtils.getFilePath(application, Uri.parse(filePath)))
            else
                File(filePath)
        }
        val fileName: String = file?.name ?: ""
        val source = file

        // A missing path, missing details or blank URL all fail here the same way, before any
        // request is built.
        if (source == null || signedUrlDetails == null || TextUtils.isEmpty(signedUrlDetails.url)) {
            throw Exception("File or S3 SignedUrl is null")
        }

        val retrofitClient = (services.adsNoInterceptorService.value) as MatrimonyApi
        val multipartParts: MutableMap<String, RequestBody> = HashMap()
        try {
            val fields = signedUrlDetails.fields
            if (fields != null) {
                val json =
                    JSONObject(fields.toString()) // parse json object from string
                // Each non-empty field value becomes a text part. Empty values and keys that can't
                // be read as strings are skipped, and fields that aren't valid JSON add no parts.
                valueIterator@ for (key in json.keys()) {
                    try {
                        val value = json.getString(key)
                        if (TextUtils.isEmpty(value)) {
                            continue@valueIterator
                        }
                        multipartParts[key] = PaymentRequestFactory.fromString(value)
                    } catch (ignored: Exception) {
                    }

                }
            }
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }
        val fileRequestBody = source.asRequestBody("image/*".toMediaTypeOrNull())
        val part = MultipartBody.Part.createFormData("file", fileName, fileRequestBody)
        return retrofitClient.uploadMultipart(signedUrlDetails.url!!, multipartParts, part)

    }

    companion object {

        /**
         * Maps each picture id, as a string, to its position among pictures that pass
         * hasImageSource and have a positive id. Example: ids 5, null, 8 that all pass the check
         * give {5=0, 8=1}, because the null id is skipped without advancing the index.
         */
        private fun indexPicsById(imagelist: List<MatrimonyProfilePic?>): HashMap<String, Int> {
            val indexPicMap = HashMap<String, Int>()
            var ClientIndex = 0
            for (pic in imagelist) {
                val isLocalSource = ProfileEventHelper.hasImageSource(pic)
                if (isLocalSource) {
                    val ModelIndex = pic!!.id
                    if (ModelIndex == null || ModelIndex <= 0) {
                        continue
                    }
                    val itemId = pic.id
                    if (itemId != null) {
                        if (itemId > 0) {
                            indexPicMap["" + itemId] = ClientIndex
                        }
                        ClientIndex++
                    }
                }
            }
            return indexPicMap
        }

    }

}
