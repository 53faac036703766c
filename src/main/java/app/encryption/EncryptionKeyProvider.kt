/*
 * Returns the app's data encryption key from shared preference storage. A random key is created
 * and saved when no value is stored or the saved value is blank.
 */
package app.encryption

import sdkmodel.SdkInstance
import android.content.Context
import java.security.SecureRandom
import kotlin.random.asKotlinRandom

object EncryptionKeyProvider {

    @JvmStatic
    fun getEncryptionKey(context: Context, sdkInstance: SdkInstance): String {
        val sharedPref = StorageProvider.getSharedPrefStorage(context, sdkInstance)
        var dataEncryptionKey = sharedPref.getString("data_encryption", null)
        if (dataEncryptionKey.isNullOrBlank()) {
            // 32 random characters with code points from '0' (48) up to 'z' (122)
            val random = SecureRandom().asKotlinRandom()
            val codePoints = ArrayList<Int>(32)
            for (i in 0 until 32) {
                // nextInt's upper bound is exclusive, so 123 keeps 'z' in range; for example, 65
                // becomes 'A'.
                codePoints.add(random.nextInt(48, 123))
            }
            val buffer = StringBuffer(32)
            for (codePoint in codePoints) {
                buffer.appendCodePoint(codePoint)
            }
            dataEncryptionKey = buffer.toString()
            // Saving the key means later calls return this same key instead of generating a new
            // one.
            sharedPref.putString("data_encryption", dataEncryptionKey)
        }
        return dataEncryptionKey
    }
}
