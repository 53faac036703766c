/*
 * Highest priority sorts first because the second item's priority is passed before the first's.
 */
package app.inapp.view

import java.util.Comparator

/**
 * Orders items by descending priority.
 */
class PriorityDescComparator<T> : Comparator<Any?> {

    override fun compare(first: Any?, second: Any?): Int =
        A.A_2.t((second as L4.f_2).priority(), (first as L4.f_2).priority())
}
