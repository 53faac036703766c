package location

import android.content.Context
import com.google.gson.Gson
import lokal.libraries.common.utils.PreferenceUtils

/**
 * The location the user chose, as login and onboarding store it: the state's title and native id,
 * and the districts (titles under "location", ids under "location_id", each a JSON list). "-1"
 * (or -1) stands for no choice.
 */
object PrefFlags {
    private fun first(context: Context, key: String): String {
        val stored = PreferenceUtils.getString(context, key) ?: return "-1"
        return try {
            Gson().fromJson(stored, Array<String>::class.java)?.firstOrNull() ?: "-1"
        } catch (e: Exception) {
            "-1"
        }
    }

    @JvmStatic
    fun getSelectedCityId(context: Context): String = first(context, "location")

    @JvmStatic
    fun getSelectedDistrictId(context: Context): String = first(context, "location_id")

    @JvmStatic
    fun getSelectedStateName(context: Context): String? = PreferenceUtils.getString(context, "selected_location_state")

    @JvmStatic
    fun getSelectedStateId(context: Context): Int = PreferenceUtils.getInt(context, -1, "native_state_id")
}
