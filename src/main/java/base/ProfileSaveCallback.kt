/*
 * Result of fetching the user's own profiles for the creation screen: the chosen profile (or the
 * empty placeholder) is kept and the intent's flow runs again with it. A failure shows the error
 * layout, whose retry button starts over.
 */
package base

import android.widget.TextView
import app.common.ConnectionStatusHelper
import app.helpers2.FeatureFlags
import callback.ApiCallback
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.ui.activity.MatrimonyProfileCreationActivity

class ProfileSaveCallback(private val activity: MatrimonyProfileCreationActivity) : ApiCallback {

    override fun onSuccess(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        activity.selfProfile = FeatureFlags.updateSelfProfileStatus(result as List<MatrimonySelfProfile>?)
        activity.handleIntentAction()
    }

    override fun onError(message: String?) {
        showError(ConnectionStatusHelper.ErrorType.ERROR)
    }

    override fun onFailure(message: String?) {
        showError(ConnectionStatusHelper.ErrorType.SLOW_CONNECTION)
    }

    private fun showError(type: ConnectionStatusHelper.ErrorType) {
        ConnectionStatusHelper.setErrorText(activity.binding.errorLayout.titleText as TextView, type)
        activity.applyUiStateQuiet(MatrimonyProfileCreationActivity.UI_ERROR)
    }
}
