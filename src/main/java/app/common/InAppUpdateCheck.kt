package app.common

import android.app.Activity
import android.content.Context
import android.preference.PreferenceManager
import app.analytics.AnalyticsTracker
import app.permissions.JobManager
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory

/**
 * Offers a Play in-app update on the screens that the remote config lists under
 * inapp_update_locations, through the Play app-update library's manager.
 */
object InAppUpdateCheck {
    /** Makes the update manager; a test hands in the library's fake one. */
    @JvmField
    var managerFactory: (Context) -> AppUpdateManager = { AppUpdateManagerFactory.create(it) }

    @JvmStatic
    fun onScreen(activity: Activity, screenName: String) {
        val locations = PreferenceManager.getDefaultSharedPreferences(activity)
            .getStringSet(JobManager.Companion.INAPP_UPDATE_LOCATIONS, null) ?: return
        if (screenName in locations) {
            InAppUpdateManager(activity, managerFactory(activity), AnalyticsTracker()).checkForUpdate()
        }
    }
}
