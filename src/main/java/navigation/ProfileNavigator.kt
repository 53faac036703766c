package navigation

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Opens the app's screens by their intent actions.
 */
object ProfileNavigator {
    /**
     * Sends a logged-in user to the post-login routing screen, which loads the own profile and
     * opens profile creation, the location question, a blocker, packages or home from it.
     */
    @JvmStatic
    fun navigate(context: Context) {
        val intent = Intent("get.lokal.paschimmaharashtramatrimony.HomeRedirectionActivity.action.VIEW")
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
