/*
 * Wraps the default SharedPreferences with typed getters and setters that accept a null context.
 * Two entry points are driven by an UpdateSharedPrefPayload: one writes a key from text, and the
 * other reports a key's current value as an analytics event. Every write goes through
 * editSharedPref, which opens an editor, runs the given action and applies it. Every read goes
 * through getDefaultSharedPrefs.
 */
package lokal.libraries.common.utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import app.payload.UpdateSharedPrefPayload
import prefs.SharedPrefType
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import app.analytics.params.AnalyticsEventBuilder
import app.analytics.AnalyticsTracker
import java.util.HashSet
import java.util.LinkedHashSet

/** The app's default shared preferences, read and written by key. */
object PreferenceUtils {
/**
 * Picks the getter from valueType and turns the value into text. For int, long and float a stored
 * -1 is treated as missing, so a key holding -1 logs a null value, the same as an absent key.
 */
@JvmStatic fun logSharedPrefValue(context: Context?, payload: UpdateSharedPrefPayload){
    // A null context, an empty key or a valueType of zero or less skips the event. A valueType
    // matching no case still logs the key with a null value.
    if(context == null || payload.key.isNullOrEmpty() || payload.valueType == null || payload.valueType!! <= 0)
        return
    val key = payload.key
    val valueType = payload.valueType
    val strKey = key!!

    var value: String? = null
    when(valueType){
        SharedPrefType.TYPE_BOOLEAN.value -> {
            // getBoolean falls back to false, so a missing boolean logs "false" rather than null.
            value = getBoolean(context, strKey).toString()
        }
        SharedPrefType.TYPE_INT.value -> {
            value = getInt(context, -1, strKey)?.let { if(it==-1) null else it.toString() }
        }
        SharedPrefType.TYPE_LONG.value -> {
            value = getLong(context, strKey, -1).let { if(it == -1L) null else it.toString() }
        }
        SharedPrefType.TYPE_FLOAT.value -> {
            val defaultSP = getDefaultSharedPrefs(context)
            value = defaultSP?.getFloat(strKey, -1f)?.let { if(it == -1f) null else it.toString() }
        }
        SharedPrefType.TYPE_STRING.value -> {
            value = getString(context, strKey)
        }
        SharedPrefType.TYPE_STRING_SET.value -> {
            val defaultSP = getDefaultSharedPrefs(context)
            // A missing set logs the text of an empty set, "[]".
            value = defaultSP?.getStringSet(strKey, null)?.toString() ?: LinkedHashSet<String>().toString()
        }
    }
    val eventBuilder = AnalyticsEventBuilder().apply {
        putIfNotEmpty("key", key)
        putIfNotEmpty("value", value)
    }
    AnalyticsTracker.getInstance().logEvent(
        "log_sharedpref_value",
        "notification_service",
        eventBuilder.bundle
    )
}

/**
 * Parses the payload text into the type named by valueType and writes it only when parsing
 * succeeds. Text that cannot be parsed, or an unknown valueType, leaves the stored value
 * unchanged.
 */
@JvmStatic fun updateSharedPreferences(context: Context?, payload: UpdateSharedPrefPayload){
    if(context == null || payload.key.isNullOrEmpty() || payload.value.isNullOrEmpty() || payload.valueType == null || payload.valueType!! <= 0)
        return
    val key = payload.key
    val valueType = payload.valueType
    val value = payload.value!!
    val strKey = key!!

    when(valueType){
        SharedPrefType.TYPE_BOOLEAN.value -> {
            // Only exact lowercase text matches, so "True" or "1" writes nothing.
            val boolValue = when(value){
                "true" -> true
                "false" -> false
                else -> null
            }
            if(boolValue != null)
                putBoolean(context,strKey, boolValue)
        }
        SharedPrefType.TYPE_INT.value -> {
            // For example, "42" writes 42, while "42.0" or a number beyond Int range gives null
            // and is dropped.
            val intValue = value.toIntOrNull()
            if(intValue != null)
                putInt(context, intValue, strKey)
        }
        SharedPrefType.TYPE_LONG.value -> {
            val longValue = value.toLongOrNull()
            if(longValue != null)
                putLong(context, strKey, longValue)
        }
        SharedPrefType.TYPE_FLOAT.value -> {
            val floatValue = value.toFloatOrNull()
            if(floatValue != null)
                editSharedPref(context, PutFloatAction(strKey, floatValue))
        }
        SharedPrefType.TYPE_STRING.value -> {
            putString(context, strKey, value)
        }
        SharedPrefType.TYPE_STRING_SET.value -> {
            // The value must be a JSON array of strings, e.g. ["a","b"]; malformed JSON is
            // dropped without a write.
            val type = object : TypeToken<List<String>>() {}.type
            val listValue = try { Gson().fromJson<List<String>>(value, type) } catch (e: JsonParseException) { null }
            if(listValue != null)
                putStringSet(context, strKey, listValue)
        }
    }
}

/**
 * A null context returns before an editor is made, so the action never runs. apply changes the
 * in-memory values at once and saves to disk in the background.
 */
@JvmStatic fun editSharedPref(context: Context?, action: (SharedPreferences.Editor) -> Unit) {
    val sharedPref= getDefaultSharedPrefs(context)?:return
    val ed=sharedPref.edit()
    action(ed)
    ed.apply()
}
/**
 * A null context is logged to Crashlytics and gives null, which each reader here turns into its
 * default or null.
 */
@JvmStatic fun getDefaultSharedPrefs(context:Context?): SharedPreferences? {
    if(context == null) {
        FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
        return null
    }
    return PreferenceManager.getDefaultSharedPreferences(context)
}

@JvmStatic fun getBoolean(context: Context?,id: String) =getBoolean(context,id,false)
/**
 * When prefs are unavailable the result is false, not default: getBoolean(null, id, true) returns
 * false.
 */
@JvmStatic fun getBoolean(context: Context?,id: String,default: Boolean)=getDefaultSharedPrefs(context)?.getBoolean(id, default)?:false
@JvmStatic fun putBoolean(context: Context?, id: String, value: Boolean)=editSharedPref(context) {
    it.putBoolean(id, value)
}

/**
 * The default comes before the id here, unlike in getLong.
 */
@JvmStatic fun getInt(context: Context?,default: Int,id: String)=getDefaultSharedPrefs(context)?.getInt(id, default)?:default
@JvmStatic fun getLong(context: Context?,id: String,default: Long)=getDefaultSharedPrefs(context)?.getLong(id, default)?:default
@JvmStatic fun getString(context: Context?,id: String)=getDefaultSharedPrefs(context)?.getString(id, null)
@JvmStatic fun getString(context: Context?,id: String,default: String)=getDefaultSharedPrefs(context)?.getString(id, default) ?: default
@JvmStatic fun getStringOrDefault(context: Context?, id: String, default: String) = getString(context, id, default)
@JvmStatic fun putStringSet(context: Context?,id: String,values:List<String>?)=editSharedPref(context) {
    // Copying into a HashSet drops duplicates and order, so ["b","a","a"] is stored as two items.
    // A null list stores an empty set.
    val valuesSet:Set<String> = HashSet(values.orEmpty())
    it.putStringSet(id,valuesSet)
}

/**
 * Uses PutIntAction instead of a lambda, with the same single putInt as the effect.
 */
@JvmStatic fun putInt(context: Context?, value: Int, id: String)=editSharedPref(context,PutIntAction(id,value))
@JvmStatic fun putLong(context: Context?, id: String, value: Long)=editSharedPref(context) {
    it.putLong(id, value)
}
/**
 * Passing null as the value removes the key, as SharedPreferences.Editor defines for putString.
 */
@JvmStatic fun putString(context: Context?, id: String, value: String?)=editSharedPref(context) {
    it.putString(id, value)
}

@JvmStatic fun remove(context: Context?,key:String)=editSharedPref(context) {
    it.remove(key)
}

// The save and set forms of the writers above, as the login and onboarding code calls them.
@JvmStatic fun saveString(context: Context?, id: String, value: String?) = putString(context, id, value)
@JvmStatic fun setString(context: Context?, id: String, value: String?) = putString(context, id, value)
@JvmStatic fun saveInt(context: Context?, value: Int, id: String) = putInt(context, value, id)
@JvmStatic fun setInt(context: Context?, value: Int, id: String) = putInt(context, value, id)
@JvmStatic fun saveBoolean(context: Context?, id: String, value: Boolean) = putBoolean(context, id, value)
@JvmStatic fun setBoolean(context: Context?, id: String, value: Boolean) = putBoolean(context, id, value)
@JvmStatic fun saveLong(context: Context?, id: String, value: Long) = putLong(context, id, value)
/** A list is kept as the text of a JSON array. */
@JvmStatic fun setList(context: Context?, id: String, values: List<String>?) = putString(context, id, Gson().toJson(values.orEmpty()))
}
