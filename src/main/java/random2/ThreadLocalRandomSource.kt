/*
 * Gets its java.util.Random from randomHolder on every call, one holder per source instance.
 */
package random2

import java.util.Random

class ThreadLocalRandomSource : JavaRandomBase() {
    val randomHolder = ThreadLocalRandomHolder()
    override fun getJavaRandom(): Random = randomHolder.get()
}
