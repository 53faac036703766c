/*
 * Wipes local app state. The cache and files directories are deleted depth-first, then the default
 * shared preferences are cleared, and any exception is reported to Crashlytics instead of being
 * thrown to the caller.
 */
package app.helpers2

import android.preference.PreferenceManager
import android.app.Activity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File

object AppDataCleaner {
    @JvmField
    val preservedKeys = listOf(
        "name",
        "self_profile_caste",
        "self_profile_id",
        "self_profile_gender",
        "self_profile_qualification",
        "self_profile_job_type",
        "self_profile_salary",
        "matrimony_verification_notif_count",
        "is_matrimony_profile_fields_stored_locally"
    )

    /**
     * Deletes children before their directory, since a directory must be empty to delete. It stops
     * at the first failure and returns false, leaving the remaining entries in place. A null or
     * nonexistent path gives false.
     */
    fun deleteRecursive(fileOrDirectory: File?): Boolean {
        return if (fileOrDirectory?.isDirectory == true) {
            fileOrDirectory.list()?.forEach {
                if (!deleteRecursive(File(fileOrDirectory, it)))
                    return false
            }
            return fileOrDirectory.delete()
        } else if (fileOrDirectory?.isFile == true)
            fileOrDirectory.delete()
        else
            false
    }

    fun clearAppData(activity: Activity) {
        try {
            // The delete results are ignored, so a partial failure still goes on to the next
            // directory and to the preferences.
            deleteRecursive(activity.cacheDir)
            deleteRecursive(activity.filesDir)
            val applicationContext = activity.applicationContext
            val preferences = if (applicationContext == null) {
                FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
                null
            } else {
                PreferenceManager.getDefaultSharedPreferences(applicationContext)
            }
            preferences?.apply {
                // commit writes synchronously, so the preferences are empty when this returns.
                edit()?.clear()?.commit()
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
