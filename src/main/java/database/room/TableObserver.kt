/*
 * Reacts to table invalidation by running the owner's invalidationRunnable on the main thread,
 * directly when already there and by posting it otherwise.
 */
package database.room

import threading.ThreadDispatcher

class TableObserver(
    tables: Array<String>,
    val owner: TrackingLiveData<Any>
) : Interceptor.Observer(tables) {
    override fun onTablesInvalidated(tables: Set<String>) {
        val worker = ThreadDispatcher.getInstance()
        val refreshRunnable = owner.invalidationRunnable
        if (worker.isMainThread()) {
            refreshRunnable.run()
        } else {
            worker.postToMainThread(refreshRunnable)
        }
    }
}
