package app.files

/**
 * An enumeration to describe the possible walking direction.
 */
enum class WalkDirection {
    /**
     * Depth-first search, directories are visited before their files.
     */
    TOP_DOWN,

    /**
     * Depth-first search, directories are visited after their files.
     */
    BOTTOM_UP
}
