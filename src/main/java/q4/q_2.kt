/*
 * Builds one shared value when the object is first used and exposes it as a static Java field.
 */
package q4

import Y.v1_2
import p4.w_2

object q_2 {
    @JvmField
    val a = v1_2(w_2(1))
}
