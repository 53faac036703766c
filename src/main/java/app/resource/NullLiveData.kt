/*
 * LiveData subclass whose only behaviour of its own is one call to postValue(null) during construction.
 */
package app.resource

import androidx.lifecycle.LiveData

/** LiveData that posts null as its only value. */
class NullLiveData<T> : LiveData<T>() {

  init {
    postValue(null)
  }
}
