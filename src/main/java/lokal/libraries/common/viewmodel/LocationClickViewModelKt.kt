/*
 * Copies every value of a source LiveData into a SingleLiveEvent, which observes the source only
 * while it is active itself.
 */
@file:JvmName("LocationClickViewModelKt")

package lokal.libraries.common.viewmodel

import androidx.lifecycle.LiveData
import livedata.SingleLiveEvent

fun <T> LiveData<T>.toSingleEvent(): LiveData<T> {
    val result = SingleLiveEvent<T>()

    result.addSource(this) { n ->
        result.value = n
    }

    return result
}
