/*
 * Reads the boost bottom sheet JSON from Remote Config and stores its title, button text and
 * reason list as three preferences. Every field is read and converted before the first write, so a
 * missing key or a bad array throws and all three preferences stay as they were.
 */
package app.permissions

import com.google.gson.Gson
import java.lang.reflect.Type
import lokal.libraries.common.utils.PreferenceUtils
import org.json.JSONArray
import org.json.JSONObject

/** Parses matrimony_boost_bottom_sheet_config; stores title, button text and reason list. */
class BoostBottomSheetSync(
    private val manager: JobManager,
    private val gson: Gson,
    private val type: Type
) : () -> Unit {
    override fun invoke() {
        val json = JSONObject(
            manager.remoteConfig.getString(JobManager.Companion.MATRIMONY_BOOST_BOTTOM_SHEET_CONFIG)
        )
        val title = json.getString(JobManager.Companion.MATRIMONY_BOOST_TITLE)
        val buttonText = json.getString(JobManager.Companion.MATRIMONY_BOOST_BUTTON_TEXT)
        // getString accepts the reason list either as a nested JSON array or as a string holding
        // one. JSONArray re-parses it into canonical text such as ["fast","seen"], which is what
        // gson reads.
        val reasonArrayString = JSONArray(json.getString(JobManager.Companion.MATRIMONY_BOOST_REASON_LIST)).toString()
        // The caller-supplied type decides what gson builds; with a list-of-strings type, the
        // example above gives two strings.
        val reasonList = gson.fromJson<List<String>>(reasonArrayString, type)
        val ctx = manager.context
        PreferenceUtils.putString(ctx, JobManager.Companion.MATRIMONY_BOOST_TITLE, title)
        PreferenceUtils.putString(ctx, JobManager.Companion.MATRIMONY_BOOST_BUTTON_TEXT, buttonText)
        PreferenceUtils.putStringSet(ctx, JobManager.Companion.MATRIMONY_BOOST_REASON_LIST, reasonList)
    }
}
