/*
 * Editor action that stores one float under a fixed key, passed to editSharedPref.
 */
package lokal.libraries.common.utils

import android.content.SharedPreferences.Editor

internal class PutFloatAction(
    private val key: String,
    private val value: Float
): (Editor) -> Unit {
    override operator fun invoke(ed: Editor) {
        ed.putFloat(key, value)
    }
}
