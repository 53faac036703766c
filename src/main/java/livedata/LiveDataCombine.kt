package livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Pairs this LiveData with [other]: emits (latest of this, latest of other) whenever either one
 * changes. A side that has not emitted yet is null in the pair.
 */
fun <A, B> LiveData<A>.combine(other: LiveData<B>): LiveData<Pair<A?, B?>> =
    MediatorLiveData<Pair<A?, B?>>().apply {
        addSource(this@combine) { value = it to other.value }
        addSource(other) { value = this@combine.value to it }
    }
