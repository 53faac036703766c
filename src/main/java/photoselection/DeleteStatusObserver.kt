package photoselection

import androidx.lifecycle.Observer
import app.resource.ApiCallStatus
import lokal.feature.matrimony.ui.activity.MatrimonyProfilePhotoSelectionActivity
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic

/**
 * Shows the state of a picture's deletion in its slot. A deleted picture leaves the grid, which
 * keeps one empty slot; either end is logged.
 */
class DeleteStatusObserver(private val activity: MatrimonyProfilePhotoSelectionActivity) :
    Observer<Pair<Int, MatrimonyProfilePic>> {
    override fun onChanged(value: Pair<Int, MatrimonyProfilePic>) {
        val (position, pic) = value
        val index = activity.bindPhotoStatus(position, pic)
        when (pic.apiCallStatus) {
            ApiCallStatus.LOADING -> return
            ApiCallStatus.SUCCESS -> {
                activity.photosAdapter.removePhoto(index)
                activity.logPhotoSubmission(true, index, "delete")
            }
            else -> activity.logPhotoSubmission(false, index, "delete")
        }
        activity.updateEmptyState()
    }
}
