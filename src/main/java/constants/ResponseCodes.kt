package constants

/**
 * Response code constants.
 */
object ResponseCodes {
    /**
     * Server response codes that are checked as one group.
     */
    val blockedCodes = setOf(7, 20)
}
