/*
 * STAND-IN for the MoEngage SDK's storage (com.moengage:moe-android-sdk), which is not served here.
 * The names of an instance's preference files, plain and encrypted.
 */
package app.encryption

import android.content.Context
import android.content.SharedPreferences
import sdkmodel.AppConfig

object SharedPreferenceHelper {
    fun getSharedPreferences(context: Context, name: String): SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getNonEncryptedPreferenceName(appConfig: AppConfig) =
        if (appConfig.isDefaultInstance) "pref_moe" else "pref_moe_${appConfig.instanceName}"

    fun getEncryptedPreferenceName(appConfig: AppConfig) =
        if (appConfig.isDefaultInstance) "pref_moe_encrypted" else "pref_moe_encrypted_${appConfig.instanceName}"
}
