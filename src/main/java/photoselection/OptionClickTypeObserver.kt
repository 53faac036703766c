package photoselection

import androidx.lifecycle.Observer
import app.matrimony.ui.PhotoFilePathHandler
import lokal.feature.matrimony.ui.activity.MatrimonyProfilePhotoSelectionActivity
import selection.ui.PhotoOption

/**
 * Opens the source picked in the camera-or-gallery sheet for the selected slot; a gallery pick goes
 * to the slot through PhotoFilePathHandler.
 */
class OptionClickTypeObserver(private val activity: MatrimonyProfilePhotoSelectionActivity) :
    Observer<PhotoOption?> {
    override fun onChanged(value: PhotoOption?) {
        when (value) {
            PhotoOption.OPEN_CAMERA -> activity.openCamera()
            PhotoOption.UPLOAD_FROM_GALLERY -> activity.openGallery(activity, PhotoFilePathHandler(activity))
            else -> {}
        }
    }
}
