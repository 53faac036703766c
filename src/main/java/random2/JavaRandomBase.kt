/*
 * Adapts a java.util.Random supplied by subclasses to the RandomBase contract, delegating every
 * draw to it.
 */
package random2

import java.util.Random

abstract class JavaRandomBase : RandomBase() {
    /**
     * The mask is 0 when bitCount is 0 and all ones otherwise, so the result is the top bitCount
     * bits of one nextInt. For example, bitCount 3 gives a value from 0 to 7.
     */
    final override fun nextBits(bitCount: Int): Int =
        (-bitCount shr 31) and (getJavaRandom().nextInt() ushr (32 - bitCount))

    final override fun nextInt(): Int = getJavaRandom().nextInt()

    /**
     * Uses Random.nextInt(bound), which rejects a non-positive bound.
     */
    final override fun nextIntUntil(until: Int): Int {
        return getJavaRandom().nextInt(until)
    }

    abstract fun getJavaRandom(): Random
}
