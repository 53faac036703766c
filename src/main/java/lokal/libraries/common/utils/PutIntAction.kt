/*
 * Editor action that stores one int under a fixed key, passed to editSharedPref.
 */
package lokal.libraries.common.utils

import android.content.SharedPreferences.Editor

internal class PutIntAction(
    private val key: String,
    private val value: Int
): (Editor) -> Unit {
    override operator fun invoke(ed: Editor) {
        ed.putInt(key, value)
    }
}
