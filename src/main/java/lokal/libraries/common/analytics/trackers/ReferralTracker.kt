package lokal.libraries.common.analytics.trackers

import android.content.Context
import android.os.Bundle
import android.preference.PreferenceManager

/**
 * Keeps the source of the deep link that brought the user in, for later attribution.
 */
class ReferralTracker(val context: Context) {
    fun store(bundle: Bundle?) {
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        for (key in bundle?.keySet().orEmpty()) {
            val value = bundle?.get(key) ?: continue
            editor.putString("referral_$key", value.toString())
        }
        editor.apply()
    }
}
