package app.network

/**
 * Codes of the failures that happen before the server answers, as [NetworkRequestHandler] reports
 * them in a CodeMsg; negative, so they never clash with an HTTP status.
 */
enum class ErrorCode(val code: Int) {
    UNKNOWN_ERROR(-1),
    NO_NETWORK(-2),
    SOCKET_TIMEOUT(-3)
}
