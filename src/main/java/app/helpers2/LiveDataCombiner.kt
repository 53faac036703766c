/*
 * Merges two LiveData sources into one value, recomputed whenever either source emits.
 */
package app.helpers2

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import livedata.combine

object LiveDataCombiner {
    /** Emits combiner(latest first, latest second) on every emission of either source. */
    fun <A, B, R> combine(first: LiveData<A>, second: LiveData<B>, combiner: (A?, B?) -> R): LiveData<R> =
        first.combine(second).map { (a, b) -> combiner(a, b) }
}
