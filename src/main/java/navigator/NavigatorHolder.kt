package navigator

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Holds the post-login routing's screen and the launcher for the screens it opens on the way
 * (location question, blocker, package listing); when such a screen returns, whatever its result,
 * the routing goes on with [onResult] (true: the profile is ready for home). Must be built before
 * the activity starts, as the launcher is registered at construction.
 */
class NavigatorHolder(val activity: ComponentActivity, val onResult: (Boolean) -> Unit) {
    val launcher: ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onResult(true) }
}
