/*
 * Hears the return from the app's settings screen and tells its action whether the user came back
 * with a positive result.
 */
package app.permissions

import android.app.Activity
import androidx.activity.result.ActivityResult

class SettingsResultHandler(private val onAction: (Boolean) -> Unit) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        onAction(result.resultCode == Activity.RESULT_OK)
    }
}
