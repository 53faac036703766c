/*
 * Keeps the most recently built instance in a static field and passes a user id to Crashlytics, so
 * later crash reports carry it.
 */
package lokal.libraries.common.analytics.trackers

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Ties crash reports to the logged-in user.
 */
class CrashTracker(val context: Context) {
    init {
        instance = this
    }

    fun setUser(lokalId: String) {
        FirebaseCrashlytics.getInstance().setUserId(lokalId)
    }

    companion object {
        @JvmField
        var instance: CrashTracker? = null
    }
}
