/*
 * Holds login helpers backed by the native securitycore library (here its stand-in), which
 * supplies the masking indices, the hashing algorithm name and the salt. hashWithSalt digests the
 * mobile number followed by the salt and returns lowercase hex. toPaddedString formats an OTP, and
 * maskString splices a decrypted part into an encrypted string.
 */
package lokal.libraries.common.utils

import java.security.MessageDigest
import securitycore.SecurityCore
import java.security.NoSuchAlgorithmException

object LoginUtils {

    fun getSendOtpMaskingEndIndex(): Int = SecurityCore.sendOtpMaskingEndIndex()

    fun getSendOtpMaskingStartIndex(): Int = SecurityCore.sendOtpMaskingStartIndex()

    fun getVerifyOtpMaskingEndIndex(): Int = SecurityCore.verifyOtpMaskingEndIndex()

    fun getVerifyOtpMaskingStartIndex(): Int = SecurityCore.verifyOtpMaskingStartIndex()

    /**
     * Defines the algorithm used for getting a message digest object
     */
    fun getLoginHashingAlgorithm(): String = SecurityCore.loginHashingAlgorithm()

    fun getLoginSalt(): String = SecurityCore.loginSalt()

    // The native library securitycore is not available here: its values come from the stand-in
    // securitycore.SecurityCore (stubs/securitycore).

    @JvmStatic
    fun toPaddedString(otp: Long?, padStart: Int?): String {
        if (otp == null) return "";
        if (padStart == -1) return otp.toString()
        // Renders otp in radix padStart, then left-pads with zeros to 9 characters; for example,
        // 255 in radix 16 becomes 0000000ff. A null radix throws.
        return otp.toString(padStart!!).padStart(9, '0')
    }

    @JvmStatic
    fun maskString(
        encrypted: String?, decrypted: String?, start: Int?, end: Int?
    ): String? {
        if (encrypted == null && decrypted == null) return null
        if (encrypted == null && decrypted != null) return decrypted
        if (decrypted == null) return encrypted
        // Replaces the characters from start (inclusive) to end (exclusive); for example, "abcdef"
        // with 1, 3 and "XY" gives "aXYdef".
        return encrypted?.replaceRange(start!!, end!!, decrypted)?.toString()
    }

    fun hashWithSalt(mobile: String, salt: String): String {
        val algo: String? = getLoginHashingAlgorithm()
        var str: String? = mobile + salt

        var text = ""
        if (str != null) {
            val algorithm = algo ?: getLoginHashingAlgorithm()
            try {
                val instance = MessageDigest.getInstance(algorithm)
                val b_array = instance.digest(str.toByteArray(Charsets.UTF_8))
                val buffer = StringBuilder()
                for (b in b_array) {
                    // %02x prints a negative Byte as its unsigned value, so -1 becomes ff and
                    // every byte gives exactly two digits.
                    buffer.append(String.format("%02x", b))
                }
                text = buffer.toString()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }
        }
        return text ?: ""
    }
}
