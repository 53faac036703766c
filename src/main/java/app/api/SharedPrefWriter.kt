/*
 * Writes one string pair into a given SharedPreferences editor and leaves committing to the
 * caller.
 */
package app.api

import android.content.SharedPreferences

class SharedPrefWriter(val key: String, val value: String) : (SharedPreferences.Editor) -> Unit {
    override fun invoke(editor: SharedPreferences.Editor) {
        editor.putString(key, value)
    }
}
