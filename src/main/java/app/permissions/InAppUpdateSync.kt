/*
 * Reads the in-app update JSON and stores the locations list, the allowed flag, two launch counts,
 * two time intervals and the update type. Each value is read and written in turn, so a missing key
 * throws after the earlier preferences are already saved.
 */
package app.permissions

import com.google.gson.Gson
import java.lang.reflect.Type
import lokal.libraries.common.utils.PreferenceUtils
import org.json.JSONArray
import org.json.JSONObject

/** Parses inapp_update_config and persists location list plus update throttling parameters. */
class InAppUpdateSync(
    private val manager: JobManager,
    private val gson: Gson,
    private val type: Type
) : () -> Unit {
    override fun invoke() {
        val json = JSONObject(
            manager.remoteConfig.getString("inapp_update_config")
        )
        // getString accepts the locations either as a nested array or as a string holding one.
        // JSONArray then normalizes the text before gson converts it with the caller's type.
        val locationsArrayString =
            JSONArray(json.getString(JobManager.Companion.INAPP_UPDATE_LOCATIONS)).toString()
        val list = gson.fromJson<List<String>>(locationsArrayString, type)
        val ctx = manager.context
        PreferenceUtils.putStringSet(ctx, JobManager.Companion.INAPP_UPDATE_LOCATIONS, list)
        PreferenceUtils.putBoolean(ctx, JobManager.Companion.IS_INAPP_UPDATE_ALLOWED, json.getBoolean(JobManager.Companion.IS_INAPP_UPDATE_ALLOWED))
        // putInt takes the value before the key, while putLong takes the key first, as these calls
        // show. Keep each order when adding fields.
        PreferenceUtils.putInt(ctx, json.getInt(JobManager.Companion.INAPP_UPDATE_IMP_MAX_LAUNCH_COUNT), JobManager.Companion.INAPP_UPDATE_IMP_MAX_LAUNCH_COUNT)
        PreferenceUtils.putLong(ctx, JobManager.Companion.INAPP_UPDATE_IMP_MAX_LAUNCH_TIME_INTERVAL, json.getLong(JobManager.Companion.INAPP_UPDATE_IMP_MAX_LAUNCH_TIME_INTERVAL))
        PreferenceUtils.putInt(ctx, json.getInt(JobManager.Companion.INAPP_UPDATE_MAX_LAUNCH_COUNT), JobManager.Companion.INAPP_UPDATE_MAX_LAUNCH_COUNT)
        PreferenceUtils.putLong(ctx, JobManager.Companion.INAPP_UPDATE_MAX_LAUNCH_TIME_INTERVAL, json.getLong(JobManager.Companion.INAPP_UPDATE_MAX_LAUNCH_TIME_INTERVAL))
        PreferenceUtils.putInt(ctx, json.getInt(JobManager.Companion.INAPP_UPDATE_TYPE), JobManager.Companion.INAPP_UPDATE_TYPE)
    }
}
