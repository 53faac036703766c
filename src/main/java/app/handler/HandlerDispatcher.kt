/*
 * Base for dispatchers that also implement Delay; subclasses must still supply dispatch and
 * scheduleResumeAfterDelay, while timeouts fall back to the Delay interface's default body.
 */
package app.handler

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi

@OptIn(InternalCoroutinesApi::class)
internal abstract class HandlerDispatcher : CoroutineDispatcher(), Delay {
    // Delegates to the default delay implementation
    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        return super<Delay>.invokeOnTimeout(timeMillis, block, context)
    }
}
