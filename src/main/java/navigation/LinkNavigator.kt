package navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the links that web pages inside the app hand over. */
object LinkNavigator {

    /** A link: inside the app when one of its screens handles it, else wherever the device can. */
    @JvmStatic
    fun openUrl(context: Context?, url: String) {
        if (context == null) return
        if (context is Activity) {
            NavigationHelper.navigateTo(context, url)
            return
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (NavigationHelper.canResolve(context, intent)) context.startActivity(intent)
    }

    /** No link given: back to home through the post-login routing. */
    @JvmStatic
    fun openFallback(context: Context?) {
        if (context != null) ProfileNavigator.navigate(context)
    }
}
