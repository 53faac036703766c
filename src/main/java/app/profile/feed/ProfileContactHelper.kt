/*
 * Starts contact with a matrimony profile from an activity, by phone call or WhatsApp chat, using
 * numbers from FeatureFlags. When no number is available, it shows a generic error toast instead.
 */
package app.profile.feed

import toast.ToastUtils
import app.helpers2.FeatureFlags
import contact.ContactUtils as NavigationHelper
import androidx.appcompat.app.AppCompatActivity
import lokal.feature.matrimony.R
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

class ProfileContactHelper(val activity: AppCompatActivity) {

    fun callProfile(theirProfile: MatrimonyProfile) {
        val callLink = FeatureFlags.getPhoneNumber(theirProfile)
        // A null or empty number shows the toast, and nothing is dialled.
        if (callLink.isNullOrEmpty())
            ToastUtils.showToast(activity, activity.getString(R.string.something_went_wrong_browser_options))
        else
            NavigationHelper.callNumber(activity, callLink)
    }

    fun emailProfile(theirProfile: MatrimonyProfile) {
        // Uses the WhatsApp number and opens a chat with it.
        val emailLink = FeatureFlags.getWhatsappNumber(theirProfile)
        if (emailLink.isNullOrEmpty())
            ToastUtils.showToast(activity, activity.getString(R.string.something_went_wrong_browser_options))
        else
            NavigationHelper.openWhatsAppChat(activity, emailLink)
    }
}
