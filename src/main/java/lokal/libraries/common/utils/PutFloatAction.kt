package lokal.libraries.common.utils

import android.content.SharedPreferences.Editor

/**
 * Editor action for floats, used because there is no putFloat helper.
 */
internal class PutFloatAction(private val key: String, private val value: Float) : (Editor) -> Unit {
    override fun invoke(ed: Editor) {
        ed.putFloat(key, value)
    }
}
