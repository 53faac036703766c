package lokal.libraries.common.utils

import android.content.Context
import app.payload.UpdateSharedPrefPayload
import com.google.gson.Gson

/**
 * Applies the preference payload of a silent push: a JSON array of entries, each naming a key, a
 * value type and what to do with it (1 writes the value, 2 reads the stored value and logs it).
 */
object SharedPrefUtil {
    const val ACTION_UPDATE = 1
    const val ACTION_LOG = 2

    fun parseSharedPrefPayload(payload: String, context: Context) {
        val entries = Gson().fromJson(payload, Array<UpdateSharedPrefPayload>::class.java) ?: return
        for (entry in entries) {
            when (entry.actionType) {
                ACTION_UPDATE -> PreferenceUtils.updateSharedPreferences(context, entry)
                ACTION_LOG -> PreferenceUtils.logSharedPrefValue(context, entry)
            }
        }
    }
}
