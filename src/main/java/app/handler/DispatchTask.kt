/*
 * Runnable that resumes a suspended continuation with Unit on the thread running it, passing the
 * given HandlerContext as the dispatcher whose dispatch step is skipped.
 */
package app.handler

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.ExperimentalCoroutinesApi

internal class DispatchTask(
    val continuation: CancellableContinuation<Unit>,
    val block: HandlerContext
) : Runnable {
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun run() {
        with(continuation) { block.resumeUndispatched(Unit) }
    }
}
