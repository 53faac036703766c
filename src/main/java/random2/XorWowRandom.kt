/*
 * A shift-register generator: each nextInt moves the state words one place, with x taking y, y
 * taking z, z taking w and w taking v. It mixes the old x into a new v, then adds a counter that
 * grows by a fixed step on every call. All state is public and starts at zero, so callers set it
 * directly.
 */
package random2

import java.io.Serializable

class XorWowRandom : RandomBase(), Serializable {
    companion object {
        private const val serialVersionUID: Long = 0L
    }
    @JvmField var x = 0
    @JvmField var y = 0
    @JvmField var z = 0
    @JvmField var w = 0

    @JvmField var v = 0

    @JvmField var addend = 0
    /**
     * Same masking as JavaRandomBase: 0 for bitCount 0, otherwise the top bitCount bits of
     * nextInt.
     */
    override fun nextBits(bitCount: Int): Int =
        (-bitCount shr 31) and (nextInt() ushr (32 - bitCount))

    override fun nextInt(): Int {
        var t = x
        t = t xor (t ushr 2)
        x = y
        y = z
        z = w
        val v = this.v
        w = v
        t = (t xor (t shl 1)) xor v xor (v shl 4)
        this.v = t
        // The counter grows by a constant each call and may wrap around Int, and it is added to
        // the output but not fed back into the state.
        addend += 362437

        return t + addend
    }

}
