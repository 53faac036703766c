/*
 * Pairs an int value with an animated flag, compares instances by both fields, and provides two
 * predefined instances.
 */
package app.text

class TextMotion(val value: Int, val animated: Boolean) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextMotion) return false
        return value == other.value && animated == other.animated
    }

    override fun hashCode(): Int {
        return value.hashCode() * 31 + animated.hashCode()
    }

    override fun toString(): String {
        // when matches by equals, so any instance equal to Static or Animated prints that name;
        // for example, TextMotion(2, false) prints TextMotion.Static.
        return when (this) {
            Static -> "TextMotion.Static"
            Animated -> "TextMotion.Animated"
            else -> "Invalid"
        }
    }

    companion object {
        val Static = TextMotion(value = 2, animated = false)
        val Animated = TextMotion(value = 1, animated = true)
    }


}
