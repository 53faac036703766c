/*
 * Result of creating the profile after the first form page: the created profile replaces the
 * placeholder, so later steps save under its id. A failure leaves the placeholder, and the next
 * tap on Next tries again.
 */
package base

import callback.ApiCallback
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.ui.activity.MatrimonyProfileCreationActivity
import toast.ToastUtils

class ProfileCreateCallback(private val activity: MatrimonyProfileCreationActivity) : ApiCallback {

    override fun onSuccess(result: Any?) {
        if (result is MatrimonySelfProfile) {
            activity.selfProfile = result
        }
    }

    override fun onError(message: String?) {
        ToastUtils.showToast(activity, activity.getString(R.string.something_went_wrong))
    }

    override fun onFailure(message: String?) {
        ToastUtils.showToast(activity, activity.getString(R.string.something_went_wrong))
    }
}
