package mb

import android.content.Context
import android.content.ContextWrapper
import android.util.Base64
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays

/**
 * The app's context as seen by the SMS code reader: an SMS meant for this app ends with the hash
 * of the app's package name and signing certificate.
 */
class AppContext(base: Context) : ContextWrapper(base) {
    object SignatureHasher {
        private const val HASH_TYPE = "SHA-256"
        private const val NUM_HASHED_BYTES = 9
        private const val NUM_BASE64_CHAR = 11

        /** The 11-character hash of "packageName signature", or null without SHA-256. */
        @JvmStatic
        fun hash(packageName: String, signature: String): String? {
            val appInfo = "$packageName $signature"
            return try {
                val digest = MessageDigest.getInstance(HASH_TYPE)
                digest.update(appInfo.toByteArray(StandardCharsets.UTF_8))
                val hashSignature = Arrays.copyOfRange(digest.digest(), 0, NUM_HASHED_BYTES)
                Base64.encodeToString(hashSignature, Base64.NO_PADDING or Base64.NO_WRAP)
                    .substring(0, NUM_BASE64_CHAR)
            } catch (e: NoSuchAlgorithmException) {
                null
            }
        }
    }
}
