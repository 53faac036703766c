/*
 * Maps integer error codes to named ErrorCode constants by a linear search of entries; any integer
 * with no matching constant falls back to UNKNOWN, as -1 does.
 */
package app.error

/**
 * Error code representation.
 * @param code the integer value of the error code.
 */
enum class ErrorCode(val code: Int) {
    CANCELLED(0),
    FAILED(1),
    NETWORK_ERROR(2),
    INVALID_OPTIONS(3),
    TLS_ERROR(4),
    UNKNOWN(-1);

    companion object {
        /**
         * Converts an error code integer to [ErrorCode].
         *
         * @param code the error code integer.
         * @return an [ErrorCode] enum
         */
        fun fromCode(code: Int) = entries.firstOrNull { it.code == code } ?: UNKNOWN
    }
}
