package app.availability

/**
 * Interface for availability checking
 */
interface Availability {
    /**
     * Returns whether the checked thing can be used right now.
     */
    fun isAvailable(): Boolean
}
