/*
 * STAND-IN for the native library "securitycore" (libsecuritycore.so) that
 * lokal.libraries.common.utils.LoginUtils loads in the shipped app. That library is not
 * available here and its values are hidden values of the product: nothing is decoded or guessed.
 * This object supplies made-up values instead, each overridable by a system property, so that the
 * phone + OTP login path can run on this machine against the backend stand-in (stubs/backend),
 * which reads the same values from this object:
 *  - send OTP: SendOtpRequest.payload is a random UUID whose characters [sendStart, sendEnd) are
 *    replaced by the phone number in hexadecimal, zero-padded to 9 characters
 *    (LoginUtils.toPaddedString(number, 16)); login_log = LoginUtils.hashWithSalt(number, salt).
 *  - verify OTP: payload.mobile_no is the server's random_uuid with [verifyStart, verifyEnd)
 *    replaced the same way; login_log = LoginUtils.hashWithSalt(<payload JSON as sent>, salt).
 *  hashWithSalt = lowercase hex digest (algorithm below) of text + salt, UTF-8.
 */
package securitycore

object SecurityCore {
    private fun int(name: String, default: Int) = System.getProperty("securitycore.$name")?.toIntOrNull() ?: default

    fun sendOtpMaskingStartIndex(): Int = int("sendStart", 4)
    fun sendOtpMaskingEndIndex(): Int = int("sendEnd", 13)
    fun verifyOtpMaskingStartIndex(): Int = int("verifyStart", 9)
    fun verifyOtpMaskingEndIndex(): Int = int("verifyEnd", 18)
    fun loginHashingAlgorithm(): String = System.getProperty("securitycore.algorithm") ?: "SHA-256"
    fun loginSalt(): String = System.getProperty("securitycore.salt") ?: "stand-in-salt"
}
