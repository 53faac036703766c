/*
 * Lists the outcomes of a login attempt that the UI can report.
 */
package lokal.libraries.common.api.datamodels.login

enum class LoginUIStatus {
    SUCCESS,
    REQUEST_ALTERED,
    MOBILE_NUMBER_NOT_VALID,
    LIMIT_EXCEED,
    OTP_VERIFICATION_FAILED
}
