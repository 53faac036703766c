package photoselection

import android.view.View
import androidx.lifecycle.Observer
import app.resource.ApiCallStatus
import lokal.feature.matrimony.R
import lokal.feature.matrimony.ui.activity.MatrimonyProfilePhotoSelectionActivity
import toast.ToastUtils

/**
 * Follows the reorder sent by Next: the progress overlay covers the screen while it runs, a saved
 * order moves on as Next would have, and a failure says so and stays.
 */
class ReorderStatusObserver(private val activity: MatrimonyProfilePhotoSelectionActivity) :
    Observer<ApiCallStatus> {
    override fun onChanged(value: ApiCallStatus) {
        val overlay = activity.binding.progressOverlay.root
        if (value == ApiCallStatus.LOADING) {
            overlay.visibility = View.VISIBLE
            return
        }
        overlay.visibility = View.GONE
        if (value == ApiCallStatus.SUCCESS) {
            activity.proceedIfNotUploading()
        } else {
            ToastUtils.show(activity, activity.getString(R.string.snack_bar_common_error))
        }
    }
}
