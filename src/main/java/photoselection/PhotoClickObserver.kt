package photoselection

import androidx.lifecycle.Observer
import app.payload.Envelope
import lokal.feature.matrimony.ui.activity.MatrimonyProfilePhotoSelectionActivity
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic

/**
 * Handles the taps that the photo grid and the upload dialog post: code is the slot position and
 * data its picture. Picking a photo for a slot asks for the permissions and then the source;
 * delete and the retries call the view model again with the call that failed.
 */
class PhotoClickObserver(private val activity: MatrimonyProfilePhotoSelectionActivity) : Observer<Envelope> {
    override fun onChanged(value: Envelope) {
        val position = value.code
        val pic = value.data as? MatrimonyProfilePic
        val viewModel = activity.photoSelectionViewModel
        when (value.message) {
            "action_select_photo", "action_open_image_options", "action_upload_correct_photo" -> {
                activity.selectedPosition = position
                activity.requestGalleryPermission(activity, activity.permissionHelper)
            }
            "action_delete_photo", "action_retry_photo_delete" -> pic?.let { viewModel.deletePhoto(it, position) }
            "action_retry_photo_upload" -> pic?.let { viewModel.uploadPhoto(it, position) }
            "action_retry_photo_replace" -> pic?.let { viewModel.replacePhoto(it, position) }
        }
    }
}
