/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * The names of an instance's preference files, and the text encryption of its stored data.
 * Storage encryption is off in the stand-in, so the text is kept as given.
 */
package app.encryption

import android.content.Context
import android.content.SharedPreferences
import sdkmodel.InstanceMeta
import sdkmodel.SdkInstance

object SharedPreferenceHelper {
    fun getSharedPreferences(context: Context, name: String): SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getEncryptedPreferenceName(appConfig: InstanceMeta) = "pref_moe_encrypted_${appConfig.instanceName}"

    fun getNonEncryptedPreferenceName(appConfig: InstanceMeta) =
        if (appConfig.isDefaultInstance) "pref_moe" else "pref_moe_${appConfig.instanceName}"
}

object Encryption {
    fun encrypt(context: Context, sdkInstance: SdkInstance, text: String): String =
        if (sdkInstance.configuration.security.encryptionConfig.isEncrypted) error("storage encryption is off in the stand-in") else text

    fun decrypt(context: Context, sdkInstance: SdkInstance, text: String): String = encrypt(context, sdkInstance, text)
}
