package helpers

import android.app.Activity
import android.content.Intent
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.libraries.common.utils.ShareUtils
import lokal.libraries.common.utils.ShareUtils2
import sharing.ShareTextUtils

/** Builds the share chooser for the user's own profile. */
object ViewBinder {
    /**
     * Plain text from the profile's name, age and details, offered through the app's chooser
     * (WhatsApp first when installed).
     */
    @JvmStatic
    fun createShareIntent(activity: Activity, profile: MatrimonySelfProfile): Intent? {
        val text = ShareTextUtils.buildShareText(profile.name, profile.age, profile.profileData)
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.putExtra(Intent.EXTRA_TEXT, ShareUtils2.getShareText(activity, text))
        shareIntent.type = "text/plain"
        return ShareUtils.createShareChooser(activity, shareIntent, activity.getString(R.string.share_profile_via))
    }
}
