package lokal.libraries.common.utils

import android.content.Context

/** The app's strings looked up by resource name, as push payloads name them. */
object ResourceUtils {
    /** The string of that name in the context's language, or an empty string when the app has none. */
    fun getStringByName(context: Context, name: String): String {
        val id = context.resources.getIdentifier(name, "string", context.packageName)
        return if (id == 0) "" else context.getString(id)
    }
}
