/*
 * Checks on a Context before work that needs a live screen, such as an image load.
 */
package lokal.libraries.common.utils

import android.app.Activity
import android.content.Context

object ContextUtils {
    /** A missing context, or an activity that is finishing or destroyed, is not valid. */
    @JvmStatic
    fun isValidContext(context: Context?): Boolean {
        if (context == null) return false
        if (context is Activity) return !context.isFinishing && !context.isDestroyed
        return true
    }
}
