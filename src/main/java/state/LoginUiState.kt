package state

/** The steps of the phone + OTP login screen. */
enum class LoginUiState {
    STATE_ENTER_DETAILS,
    STATE_ENTER_OTP,
    STATE_RESEND_OTP,
    STATE_ALREADY_REGISTERED
}
