package app.profile.feed

import toast.ToastUtils
import app.helpers2.FeatureFlags
import navigation.NavigationHelper
import base.BaseActivity
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

class ProfileContactHelper(val activity: BaseActivity) {

    /**
     * An empty or missing call link shows an error toast instead of opening anything.
     */
    fun callProfile(theirProfile: MatrimonyProfile) {
        val callLink = FeatureFlags.getCallLink(theirProfile)
        if (callLink.isNullOrEmpty())
            ToastUtils.showToast(activity, activity.getString(R.string.something_went_wrong_browser_options))
        else
            NavigationHelper.openCallLink(activity, callLink)
    }

    /**
     * Same handling as calls: no email link means a toast, not navigation.
     */
    fun emailProfile(theirProfile: MatrimonyProfile) {
        val emailLink = FeatureFlags.getEmailLink(theirProfile)
        if (emailLink.isNullOrEmpty())
            ToastUtils.showToast(activity, activity.getString(R.string.something_went_wrong_browser_options))
        else
            NavigationHelper.openEmailLink(activity, emailLink)
    }
}
