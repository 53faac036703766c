/*
 * STAND-IN for the MoEngage SDK's encrypted storage (com.moengage:moe-android-sdk), not served here.
 * A key-value store whose values are sealed with AES-256-GCM (Tink, served), each bound to its key;
 * the Tink keyset is kept in the same preferences under the key encryptedSharedPrefName (the SDK
 * wraps it with the Android Keystore, which the host here lacks).
 */
package app.preference

import android.content.SharedPreferences
import android.util.Base64
import com.google.crypto.tink.Aead
import com.google.crypto.tink.KeyTemplates
import com.google.crypto.tink.RegistryConfiguration
import com.google.crypto.tink.aead.AeadConfig
import com.google.crypto.tink.InsecureSecretKeyAccess
import com.google.crypto.tink.KeysetHandle
import com.google.crypto.tink.TinkProtoKeysetFormat
import storage.SharedPrefStore

class EncryptedSharedPrefStore(
    encryptedSharedPrefName: String,
    private val nativeSharedPreference: SharedPreferences
) : SharedPrefStore {
    private val aead: Aead = synchronized(EncryptedSharedPrefStore::class.java) {
        AeadConfig.register()
        val stored = nativeSharedPreference.getString(encryptedSharedPrefName, null)
        val keyset = if (stored != null) {
            TinkProtoKeysetFormat.parseKeyset(Base64.decode(stored, Base64.NO_WRAP), InsecureSecretKeyAccess.get())
        } else {
            KeysetHandle.generateNew(KeyTemplates.get("AES256_GCM")).also {
                val bytes = TinkProtoKeysetFormat.serializeKeyset(it, InsecureSecretKeyAccess.get())
                nativeSharedPreference.edit().putString(encryptedSharedPrefName, Base64.encodeToString(bytes, Base64.NO_WRAP)).commit()
            }
        }
        keyset.getPrimitive(RegistryConfiguration.get(), Aead::class.java)
    }

    private fun put(key: String?, value: String?) {
        val edit = nativeSharedPreference.edit()
        if (value == null) edit.remove(key) else
            edit.putString(key, Base64.encodeToString(aead.encrypt(value.toByteArray(), key.orEmpty().toByteArray()), Base64.NO_WRAP))
        edit.apply()
    }

    private fun read(key: String?): String? = nativeSharedPreference.getString(key, null)?.let {
        String(aead.decrypt(Base64.decode(it, Base64.NO_WRAP), key.orEmpty().toByteArray()))
    }

    override fun putString(key: String, value: String) = put(key, value)
    override fun getString(key: String, default: String?): String? = read(key) ?: default
    override fun putInt(value: Int, key: String) = put(key, value.toString())
    override fun getInt(default: Int, key: String): Int = read(key)?.toInt() ?: default
    override fun putLong(value: Long, key: String?) = put(key, value.toString())
    override fun getLong(key: String?, default: Long): Long = read(key)?.toLong() ?: default
    override fun putBoolean(key: String?, value: Boolean) = put(key, value.toString())
    override fun getBoolean(key: String?, default: Boolean): Boolean = read(key)?.toBoolean() ?: default
    override fun putFloat(key: String?, value: Float) = put(key, value.toString())
    override fun putStringSet(key: String?, value: Set<String>?) = put(key, value?.joinToString("\u0000"))
    override fun getSentActivityList(): Set<String> =
        read("sent_activity_list")?.split("\u0000")?.filter { it.isNotEmpty() }?.toSet() ?: emptySet()
    override fun remove(key: String?) = put(key, null)
}
