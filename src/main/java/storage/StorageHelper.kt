/*
 * Implements SharedPrefStore over an optional SharedPreferences, turning each call into one read
 * or one edit. When preferences is null, writes do nothing and reads return the given default,
 * except getString.
 */
package storage

import android.content.SharedPreferences

class StorageHelper(val preferences: SharedPreferences?) : SharedPrefStore {

    override fun putString(key: String, value: String) {
        // apply() updates memory at once and writes to disk in the background, so no success
        // result is reported to the caller.
        preferences?.edit()?.putString(key, value)?.apply()
    }

    override fun getLong(key: String?, default: Long): Long = preferences?.getLong(key, default) ?: default

    override fun getBoolean(key: String?, default: Boolean): Boolean = preferences?.getBoolean(key, default) ?: default

    /**
     * The arguments are value then key, the reverse of SharedPreferences.putInt, so callers must
     * pass them in this order.
     */
    override fun putInt(value: Int, key: String) {
        preferences?.edit()?.putInt(key, value)?.apply()
    }

    override fun putStringSet(key: String?, value: Set<String>?) {
        preferences?.edit()?.putStringSet(key, value)?.apply()
    }

    override fun remove(key: String?) {
        preferences?.edit()?.remove(key)?.apply()
    }

    override fun putBoolean(key: String?, value: Boolean) {
        preferences?.edit()?.putBoolean(key, value)?.apply()
    }

    /**
     * Reads the fixed key sent_activity_list; an absent key or missing preferences yields an empty
     * set.
     */
    override fun getSentActivityList(): Set<String> =
        preferences?.getStringSet("sent_activity_list", emptySet()) ?: emptySet()

    override fun putLong(value: Long, key: String?) {
        preferences?.edit()?.putLong(key, value)?.apply()
    }

    override fun getInt(default: Int, key: String): Int = preferences?.getInt(key, default) ?: default

    // Returns null, not the default, when there are no preferences
    override fun getString(key: String, default: String?): String? = preferences?.getString(key, default)

    override fun putFloat(key: String?, value: Float) {
        preferences?.edit()?.putFloat(key, value)?.apply()
    }
}
