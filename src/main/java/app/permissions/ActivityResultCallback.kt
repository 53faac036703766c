/*
 * Ignores the result's code and data and reports true to onSettingsResult on every invocation.
 */
package app.permissions

import androidx.activity.result.ActivityResult

class ActivityResultCallback(
    private val onSettingsResult: (Boolean) -> Unit
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        onSettingsResult(true)
    }
}
