package lokal.libraries.common.analytics.trackers

import android.content.Context
import android.os.Bundle
import android.preference.PreferenceManager

/**
 * Describes the user's session for analytics: the session number the application counts and the
 * days since the first launch.
 */
class SessionTracker(val context: Context) {
    init {
        instance = this
    }

    fun sessionBundle(): Bundle {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val bundle = Bundle()
        bundle.putLong("app_user_session_number", prefs.getLong("app_user_session_number", 0L))
        val firstLaunch = prefs.getLong("app_first_launch_date", 0L)
        if (firstLaunch > 0L) {
            bundle.putLong("days_since_first_launch", (System.currentTimeMillis() - firstLaunch) / 86_400_000L)
        }
        return bundle
    }

    fun reset() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("app_user_session_number", 0L).apply()
    }

    companion object {
        @JvmField
        var instance: SessionTracker? = null
    }
}
