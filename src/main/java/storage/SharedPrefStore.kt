/*
 * Declares a key-value store for strings, numbers, booleans and string sets, plus a reader for the
 * sent activity list. putInt, putLong and getInt take the value or default before the key.
 */
package storage

interface SharedPrefStore {
    fun putString(key: String, value: String)

    fun getLong(key: String?, default: Long): Long

    fun getBoolean(key: String?, default: Boolean): Boolean

    fun putInt(value: Int, key: String)

    fun putStringSet(key: String?, value: Set<String>?)

    fun remove(key: String?)

    fun putBoolean(key: String?, value: Boolean)

    fun getSentActivityList(): Set<String>

    fun putLong(value: Long, key: String?)

    fun getInt(default: Int, key: String): Int

    fun getString(key: String, default: String?): String?

    fun putFloat(key: String?, value: Float)
}
