/*
 * Decodes the valid_hosts_for_web_view list into List<String> with Gson, using the supplied type,
 * and stores it in preferences.
 */
package app.permissions

import com.google.gson.Gson
import lokal.libraries.common.utils.PreferenceUtils
import java.lang.reflect.Type
import org.json.JSONArray

class ValidHostsConfigParser(
    private val jobManager: JobManager,
    private val gson: Gson,
    private val type: Type
) : () -> Unit {
    override fun invoke() {
        val remoteConfigString =
            jobManager.remoteConfig
                .getString("valid_hosts_for_web_view")
        // Parsing with JSONArray first throws on anything that is not a JSON array, before Gson
        // sees it.
        val jsonArray = JSONArray(remoteConfigString)
        val validHosts =
            gson.fromJson<List<String>>(jsonArray.toString(), type)
        PreferenceUtils.putStringSet(
            jobManager.context,
            "valid_hosts_for_web_view",
            validHosts
        )
    }
}
