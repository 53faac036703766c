/*
 * Bridges a Play services Task to a suspended coroutine. Registered as the task's completion
 * listener, it resumes the waiting continuation with the task's result, its failure, or a
 * cancellation.
 */
package app.tasks3

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class TaskCompletionListener<T>(
    private val continuation: CancellableContinuation<T>
) : OnCompleteListener<T> {

    override fun onComplete(task: Task<T>) {
        // The exception is checked before isCanceled, so a failed task raises its exception
        // instead of a plain cancellation.
        val exception = task.exception
        if (exception != null) {
            // Resume coroutine with exception if task failed
            continuation.resumeWithException(exception)
        } else {
            if (task.isCanceled) {
                // Cancel the coroutine if task was canceled
                continuation.cancel()
            } else {
                // Resume coroutine with result if task succeeded
                continuation.resume(task.result)
            }
        }
    }

}
