package photoselection

import androidx.lifecycle.Observer
import app.resource.ApiCallStatus
import lokal.feature.matrimony.ui.activity.MatrimonyProfilePhotoSelectionActivity
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic

/** Shows the state of a picture's replacement in its slot and logs the result when it ends. */
class ReplaceStatusObserver(private val activity: MatrimonyProfilePhotoSelectionActivity) :
    Observer<Pair<Int, MatrimonyProfilePic>> {
    override fun onChanged(value: Pair<Int, MatrimonyProfilePic>) {
        val (position, pic) = value
        val index = activity.bindPhotoStatus(position, pic)
        if (pic.apiCallStatus == ApiCallStatus.LOADING) return
        activity.logPhotoSubmission(pic.apiCallStatus == ApiCallStatus.SUCCESS, index, "replace")
        activity.updateEmptyState()
    }
}
