/*
 * Reads a stored per-device switch in initialize and keeps in clarityActive whether Clarity
 * reporting is on; every other listener hook is empty, so this tracker never sends events or
 * profile data.
 */
package lokal.libraries.common.analytics.trackers

import tracking.AnalyticsTrackerListener
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Clarity tracker.
 * 
 * Only reads whether Clarity is enabled for this device; all other hooks do nothing.
 */
class ClarityTracker(
    val context: Context?
) : AnalyticsTrackerListener {

    var clarityActive: Boolean = false

    var clarityFlag: Boolean = false

    override fun onUserProperties(bundle: Bundle?) {}

    override fun onPause() {}

    override fun onResume() {}

    override fun onEvent(bundle: Bundle?) {}

    override fun onDestroy() {}

    /**
     * Reads the persisted toggle for Clarity reporting. Requires Android 10 (Q) or higher.
     */
    override fun initialize() {
        val context = this.context
        val sharedPrefs: SharedPreferences?
        if (context == null) {
            FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
            sharedPrefs = null
        } else {
            sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context)
        }
        // Both conditions must hold: a null context leaves the preferences null and an absent key
        // reads as false, so a stored true on API 28 still yields false.
        clarityActive = sharedPrefs?.getBoolean("is_clarity_active", false) == true && Build.VERSION.SDK_INT >= 29
    }

    override fun pushLaunchProfile() {}

    override fun onStop() {}

    override fun pushLocationProfile() {}
}
