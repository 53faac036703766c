package util

import java.net.URLDecoder

object ImageUrlUtil {
    /** URL-decodes a stored value (UTF-8); a value that does not decode is returned as it is. */
    @JvmStatic
    fun decode(value: String): String = try {
        URLDecoder.decode(value, "UTF-8")
    } catch (e: IllegalArgumentException) {
        value
    }
}
