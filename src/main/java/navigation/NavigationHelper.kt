package navigation

import android.content.Context
import android.content.Intent

/**
 * Opens screens and links by intent.
 */
object NavigationHelper {

    /** Whether some activity on the device can handle the intent. */
    @JvmStatic
    fun canResolve(context: Context, intent: Intent): Boolean =
        intent.resolveActivity(context.packageManager) != null
}
