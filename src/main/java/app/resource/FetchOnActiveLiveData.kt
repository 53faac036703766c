/*
 * The result of a network-bound resource: runs its fetch once, when the result is first observed,
 * so that the fetch starts after the resource's subclass is fully built (run from init, createCall
 * would read the subclass's own fields before they are set).
 */
package app.resource

import androidx.lifecycle.MediatorLiveData

class FetchOnActiveLiveData<T>(private val fetch: () -> Unit) : MediatorLiveData<T>() {
  private var started = false

  override fun onActive() {
    super.onActive()
    if (!started) {
      started = true
      fetch()
    }
  }
}
