package photoselection

import androidx.lifecycle.Observer
import app.helpers2.ProfileEventHelper
import app.resource.ApiCallStatus
import lokal.feature.matrimony.ui.activity.MatrimonyProfilePhotoSelectionActivity
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic

/**
 * Shows the state of a new picture's upload in its slot. When it ends the result is logged, and a
 * success adds the next empty slot while the grid holds fewer than six and has none.
 */
class UploadStatusObserver(private val activity: MatrimonyProfilePhotoSelectionActivity) :
    Observer<Pair<Int, MatrimonyProfilePic>> {
    override fun onChanged(value: Pair<Int, MatrimonyProfilePic>) {
        val (position, pic) = value
        val index = activity.bindPhotoStatus(position, pic)
        val status = pic.apiCallStatus
        if (status == ApiCallStatus.LOADING) return
        activity.logPhotoSubmission(status == ApiCallStatus.SUCCESS, index, "upload")
        val photos = activity.photosAdapter.photos
        if (status == ApiCallStatus.SUCCESS && photos.size < 6 && photos.all { ProfileEventHelper.hasImageSource(it) }) {
            photos.add(MatrimonyProfilePic(photos.size + 1))
            activity.photosAdapter.notifyItemInserted(photos.size - 1)
        }
        activity.updateEmptyState()
    }
}
