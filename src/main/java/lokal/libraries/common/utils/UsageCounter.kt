package lokal.libraries.common.utils

import android.content.Context

/**
 * Counts uses in the default preferences: each call adds one to the number stored under the key.
 */
object UsageCounter {
    @JvmStatic
    fun increment(context: Context, key: String) {
        PreferenceUtils.putInt(context, PreferenceUtils.getInt(context, 0, key) + 1, key)
    }
}
