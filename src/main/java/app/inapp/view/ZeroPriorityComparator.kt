/*
 * Casts both items to L4.d_2, throwing ClassCastException otherwise, then passes zero for both
 * sides.
 */
package app.inapp.view

import java.util.Comparator

/**
 * Treats every item as having the same priority of zero.
 */
class ZeroPriorityComparator<T> : Comparator<Any?> {

    override fun compare(first: Any?, second: Any?): Int {
        second as L4.d_2
        val priority = 0
        first as L4.d_2
        return A.A_2.t(priority, priority)
    }
}
