package payments

/**
 * Razorpay checkout's error codes, as onPaymentError hands them over; 0 is the user's cancel (as
 * the package screens treat it), any code not listed is UNKNOWN_ERROR.
 */
enum class PaymentErrorCode(val code: Int) {
    CANCELLED(0),
    FAILED(1),
    NETWORK_ERROR(2),
    INVALID_OPTIONS(3),
    TLS_ERROR(6),
    UNKNOWN_ERROR(-1);

    companion object {
        @JvmStatic
        fun fromCode(code: Int): PaymentErrorCode = entries.firstOrNull { it.code == code } ?: UNKNOWN_ERROR
    }
}
