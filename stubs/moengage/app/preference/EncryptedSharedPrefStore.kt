/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * The preferences of an instance with storage encryption on. The stand-in keeps storage
 * encryption off (see sdkmodel.StorageEncryptionConfig), so this store is never built; it would
 * keep the values as given.
 */
package app.preference

import android.content.SharedPreferences
import storage.SharedPrefStore
import storage.StorageHelper

class EncryptedSharedPrefStore(val encryptedSharedPrefName: String, nativeSharedPreference: SharedPreferences) :
    SharedPrefStore by StorageHelper(nativeSharedPreference)
