/*
 * Forwards coroutine work to an ExecutorScheduler built from the constructor's pool sizes,
 * keep-alive time and name. The coroutine context is ignored, and yields reach the same scheduler
 * with tailDispatch set to true.
 */
package app.dispatch

import kotlin.coroutines.CoroutineContext
import app.log.f0_2

open class ExecutorDispatcher(
    corePoolSize: Int,
    maxPoolSize: Int,
    idleWorkerKeepAliveNs: Long,
    schedulerName: String
) : f0_2() {

    val scheduler = ExecutorScheduler(corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, schedulerName)

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        scheduler.dispatch(block)
    }

    override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        scheduler.dispatch(block, tailDispatch = true)
    }
}
