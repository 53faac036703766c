/*
 * Backs BaseRandom with the calling thread's ThreadLocalRandom, fetched again on each call;
 * nextInt excludes max.
 */
package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import randomcore.BaseRandom

class ThreadLocalRandomSource : BaseRandom() {
    override fun nextInt(min: Int, max: Int): Int =
            ThreadLocalRandom.current().nextInt(min, max)

    override val random: Random
        get() = ThreadLocalRandom.current()
}
