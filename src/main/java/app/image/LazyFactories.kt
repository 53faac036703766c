/*
 * Holds two top-level values, each made by passing a fresh instance to j.b.
 */
package app.image

import app.misc.j
import app.misc.r_2
import app.inapp.view.p_2
import app.inapp.view.v_2

@JvmField
val lazyFirstFactory: r_2 = j.b(p_2(1))

@JvmField
val lazySecondFactory: r_2 = j.b(v_2(2))
