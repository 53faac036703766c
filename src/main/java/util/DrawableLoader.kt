package util

/**
 * When the course picker was last opened from a course field, in milliseconds; the field ignores
 * a second open request within a second of it.
 */
object DrawableLoader {
    @JvmStatic
    var lastLoadTime: Long = 0
}
