package lokal.feature.matrimony.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network3.PaymentRequestFactory
import app.resource.ApiCallStatus
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lokal.feature.matrimony.R
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic
import matrimony.repo.MatrimonyRepo
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Uploads, replaces, deletes and reorders the pictures of one matrimony profile for the photo
 * selection screen. Upload, replace and delete each post (slot position, picture) on their status
 * stream, once when the call starts (LOADING) and once when it ends (SUCCESS or ERROR), with the
 * call type on the picture (20001 upload, 20002 replace, 20003 delete) so that a retry repeats it.
 * onGoingApiCallsCount counts the calls still running.
 */
class MatrimonyPhotoSelectionViewModel(
    private val repository: MatrimonyRepo,
    private val application: Application,
) : ViewModel() {

    private var matrimonySelfProfileId = -1

    val uploadStatus = MutableLiveData<Pair<Int, MatrimonyProfilePic>>()
    val replaceStatus = MutableLiveData<Pair<Int, MatrimonyProfilePic>>()
    val deleteStatus = MutableLiveData<Pair<Int, MatrimonyProfilePic>>()
    val reorderStatus = MutableLiveData<ApiCallStatus>()
    val onGoingApiCallsCount = MutableLiveData(0)

    private val photoGuidelineLoadStatus = MutableLiveData<ApiCallStatus>()
    private val photoGuidelineData = MutableLiveData<List<String>>()

    fun getPhotoGuidelineLoadStatus(): LiveData<ApiCallStatus> = photoGuidelineLoadStatus

    fun getPhotoGuidelineData(): LiveData<List<String>> = photoGuidelineData

    /**
     * The photo guidelines ship with the app (no endpoint serves them), so they are read from its
     * resources and reported as LOCAL, which the guidelines sheet shows like SUCCESS.
     */
    fun loadPhotoUploadGuidelines() {
        photoGuidelineLoadStatus.value = ApiCallStatus.LOADING
        photoGuidelineData.value = listOf(
            R.string.phsel_guideline_correct1, R.string.phsel_guideline_correct2,
            R.string.phsel_guideline_correct3, R.string.phsel_guideline_correct4,
            R.string.phsel_upload_point2, R.string.phsel_upload_point3,
            R.string.phsel_guideline_incorrect3, R.string.phsel_guideline_incorrect4,
        ).map { application.getString(it) }
        photoGuidelineLoadStatus.value = ApiCallStatus.LOCAL
    }

    fun setMatrimonySelfProfileId(id: Int) {
        matrimonySelfProfileId = id
    }

    fun uploadPhoto(pic: MatrimonyProfilePic, position: Int) =
        run(uploadStatus, pic, position, 20001) {
            val order = (pic.order ?: (position + 1)).toString()
            val uploaded = repository.api.get().uploadProfileImage(
                PaymentRequestFactory.fromString(matrimonySelfProfileId.toString()),
                PaymentRequestFactory.fromString(order),
                readPicture(pic)
            )
            pic.id = uploaded.id
            pic.order = uploaded.order
        }

    fun replacePhoto(pic: MatrimonyProfilePic, position: Int) =
        run(replaceStatus, pic, position, 20002) {
            val replaced = repository.api.get().updateProfilePic(pic.id ?: -1, readPicture(pic))
            pic.id = replaced.id
        }

    /** A picture that never reached the server (no positive id) is only dropped from the list. */
    fun deletePhoto(pic: MatrimonyProfilePic, position: Int) =
        run(deleteStatus, pic, position, 20003) {
            val id = pic.id ?: -1
            if (id > 0) {
                val response = repository.api.get().deleteProfilePic(id)
                if (!response.isSuccessful) throw Exception("Delete failed: " + response.code())
            }
        }

    /** Sends the order and reports nothing, for a screen that may not come back. */
    fun reorderProfilePics(pics: List<MatrimonyProfilePic>) {
        viewModelScope.launch {
            try {
                repository.uploadImages(pics)
            } catch (ignored: Exception) {
            }
        }
    }

    fun reorderProfilePicsAndObserverStatus(pics: List<MatrimonyProfilePic>) {
        reorderStatus.value = ApiCallStatus.LOADING
        viewModelScope.launch {
            reorderStatus.value = try {
                if (repository.uploadImages(pics).isSuccessful) ApiCallStatus.SUCCESS else ApiCallStatus.ERROR
            } catch (e: Exception) {
                ApiCallStatus.ERROR
            }
        }
    }

    private fun run(
        status: MutableLiveData<Pair<Int, MatrimonyProfilePic>>,
        pic: MatrimonyProfilePic,
        position: Int,
        callType: Int,
        call: suspend () -> Unit
    ) {
        pic.apiCallType = callType
        pic.apiCallStatus = ApiCallStatus.LOADING
        status.value = Pair(position, pic)
        onGoingApiCallsCount.value = (onGoingApiCallsCount.value ?: 0) + 1
        viewModelScope.launch {
            pic.apiCallStatus = try {
                call()
                ApiCallStatus.SUCCESS
            } catch (e: Exception) {
                ApiCallStatus.ERROR
            }
            onGoingApiCallsCount.value = ((onGoingApiCallsCount.value ?: 1) - 1).coerceAtLeast(0)
            status.value = Pair(position, pic)
        }
    }

    /** The picked path is a content or file URI from the gallery or camera, or a plain file path. */
    private suspend fun readPicture(pic: MatrimonyProfilePic): RequestBody = withContext(Dispatchers.IO) {
        val path = pic.contentUri?.takeIf { it.isNotEmpty() } ?: pic.fileUrl ?: ""
        val uri = Uri.parse(path)
        val bytes = if (uri.scheme == null) File(path).readBytes()
        else application.contentResolver.openInputStream(uri)?.use { it.readBytes() }
            ?: throw Exception("Cannot read $path")
        bytes.toRequestBody("image/*".toMediaTypeOrNull())
    }
}
