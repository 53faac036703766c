/*
 * Defines range-bounded integer generation on top of two primitives, nextBits and nextInt.
 * DefaultRandom forwards every call to a JavaRandomBase chosen once by platform SDK version, and
 * is serialized as a holder that resolves back to the single default instance.
 */
package random2

import java.io.Serializable
import sdk.PlatformVersion

abstract class RandomBase {
    /**
     * Defaults to the range [0, until).
     */
    open  fun nextIntUntil(until: Int): Int = nextIntRange(0, until)
    /**
     * Returns a random integer in the given [from] until [until] bounded range.
     *
     * Generation of ints is uniform.
     */
    open  fun nextIntRange(from: Int, until: Int): Int {
        // An empty or inverted range, such as [5, 5), is rejected before any draw.
        if (until <= from) {
            val rangeAsString = "[$from, $until)"
            throw IllegalArgumentException("Random range is empty: $rangeAsString.")
        }

        // The subtraction can wrap: for from = -2000000000 and until = 2000000000 the true span of
        // 4000000000 does not fit in an Int and shows up as a negative value.
        val range = until - from
        if (range <= 0 && range != Int.MIN_VALUE) {
            // The range overflows a positive int, so draw until a value falls inside it.
            var n: Int
            do {
                n = nextInt()
            } while (n !in from until until)
            return n
        } else {
            // A power-of-two span uses exact bits. For a span of 8, 31 - 28 = 3 bits gives 0 to 7.
            // Int.MIN_VALUE also lands here and draws 31 bits.
            if (range and -range == range) {
                val n = nextBits(31 - range.countLeadingZeroBits())
                return from + n
            }
            else {
                var bits: Int
                var v: Int
                do {
                    // Draws a non-negative 31-bit value and rejects draws from the final partial
                    // block of span-sized values, whose check overflows negative, so every
                    // remainder stays equally likely.
                    bits = nextInt() ushr 1
                    v = bits % range
                } while (bits - v + (range - 1) < 0)

                return from + v
            }

        }
    }

    abstract fun nextBits(bitCount: Int): Int

    abstract fun nextInt(): Int
    /**
     * Stateless front for the shared implementation.
     */
    class DefaultRandom : RandomBase(), Serializable {

        /**
         * Serialization writes the holder instead of this object, so deserializing yields
         * defaultInstance rather than a new copy.
         */
        private fun writeReplace(): Any = DefaultHolder

        /** Serialized form that resolves back to the shared default instance. */
        object DefaultHolder : Serializable {
            private const val serialVersionUID: Long = 0L
            private fun readResolve(): Any = defaultInstance
        }

        override fun nextBits(bitCount: Int): Int = implementation.nextBits(bitCount)

        override fun nextInt(): Int = implementation.nextInt()

        override fun nextIntUntil(until: Int): Int {
            return implementation.nextIntUntil(until)
        }
        override fun nextIntRange(from: Int, until: Int): Int {
            return implementation.nextIntRange(from,until)
        }
    }

    companion object {
        /**
         * SDK versions below 34 use this package's ThreadLocalRandomSource; a null version or 34
         * and above use the one in package random.
         */
        val implementation: JavaRandomBase = PlatformVersion.Holder.sdkVersion.let { sdkVersion ->
            if (sdkVersion != null && sdkVersion < 34) ThreadLocalRandomSource()
            else random.ThreadLocalRandomSource()
        }
        /** The default random number generator. */
        val defaultInstance: DefaultRandom = DefaultRandom()
    }

}
