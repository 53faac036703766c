/*
 * Opens the dialer with the contact number stored in default shared preferences once a call
 * request has finished, whatever its outcome.
 */
package app.matrimony.ui

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.jvm.internal.Lambda
import lokal.feature.matrimony.ui.activity.HelpAndSupportActivity
import navigation.NavigationHelper
import app.resource.ApiCallStatus
import app.resource.Resource

class ContactCallHandler(private val activity: HelpAndSupportActivity) : Lambda<Unit>(1),
    (Resource<*>) -> Unit {
    override fun invoke(state: Resource<*>) {
        when (state.status) {
            ApiCallStatus.SUCCESS -> NavigationHelper.openContactUs(
                activity,
                getDefaultSharedPrefs(activity)?.getString("contact_us_number", "") ?: ""
            )

            // Failures and lack of internet dial the same stored number as success; LOADING, IDLE
            // and other statuses do nothing.
            ApiCallStatus.ERROR, ApiCallStatus.FAILURE, ApiCallStatus.NO_INTERNET -> NavigationHelper.openContactUs(
                activity,
                getDefaultSharedPrefs(activity)?.getString("contact_us_number", "") ?: ""
            )

            else -> {}
        }
    }

    /**
     * Returns null instead of reading preferences when no context is given, logging the case to
     * Crashlytics; the callers then dial with the empty-string fallback.
     */
    private fun getDefaultSharedPrefs(context: Context?): SharedPreferences? {
        if (context == null) {
            FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
            return null
        }
        return PreferenceManager.getDefaultSharedPreferences(context)
    }
}
