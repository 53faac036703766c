package navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens screens and links by intent.
 */
object NavigationHelper {

    /** Whether some activity on the device can handle the intent. */
    @JvmStatic
    fun canResolve(context: Context, intent: Intent): Boolean =
        intent.resolveActivity(context.packageManager) != null

    /** Home, through the post-login routing that loads the own profile first. */
    @JvmStatic
    fun openHome(activity: Activity) = ProfileNavigator.navigate(activity)

    /** Opens a link inside the app when one of its screens handles it, else wherever the device can. */
    @JvmStatic
    fun navigateTo(activity: Activity, url: String) {
        val inApp = Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(activity.packageName)
        if (canResolve(activity, inApp)) activity.startActivity(inApp) else openWebPage(activity, url)
    }

    /** Opens a web page in the device's browser, if it has one. */
    @JvmStatic
    fun openWebPage(activity: Activity, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (canResolve(activity, intent)) activity.startActivity(intent)
    }
}
