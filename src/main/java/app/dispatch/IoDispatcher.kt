/*
 * Sends coroutine work to the queue held by ServiceLocator.dispatcher. Both dispatch paths enqueue
 * with the second argument true and differ only in the third, which is true for yields.
 */
package app.dispatch

import concurrent.TokenType
import toast.ToastUtils
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

object IoDispatcher : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        ServiceLocator.dispatcher.queue.enqueue(block, true, false)
    }

    override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        ServiceLocator.dispatcher.queue.enqueue(block, true, true)
    }

    override fun limitedParallelism(parallelism: Int, name: String?): CoroutineDispatcher {
        ToastUtils.checkParallelism(parallelism)
        // At or above Chain.parallelismLimit this dispatcher itself is returned, wrapped in
        // TokenType when a name is given; lower values use the base implementation.
        return if (parallelism >= Chain.parallelismLimit) {
            name?.let { TokenType(this, it) } ?: this
        } else {
            super.limitedParallelism(parallelism, name)
        }
    }

    override fun toString(): String = "Dispatchers.IO"
}
