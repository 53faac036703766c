/*
 * Handles each remote-config fetch outcome. On success it starts jobManager on the disk-I/O
 * executor. On failure it logs to Crashlytics and, until maxAttempts is reached, schedules a
 * FetchRetryRunnable after the current delay. attempt and delay are shared Ref boxes passed
 * between every listener and runnable, so all retries advance one counter.
 */
package app.permissions

import android.os.Handler
import app.resource.ApiService
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.jvm.internal.Ref

class FetchRetryListener(
    private val multiplier: Double,
    private val maxAttempts: Int,
    private val handler: Handler,
    private val attempt: Ref.IntRef,
    private val delay: Ref.LongRef,
    private val jobManager: JobManager
) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        if (task.isSuccessful) {
            ApiService.diskIO
                .execute { jobManager.start() }
            return
        }

        // The attempt number in the message counts from 1 because the message is built before the
        // increment.
        val success = Exception(
            "attemptFetch(): task.exception: Fetch failed on attempt " + (attempt.element + 1) +
                ". Exception: " + task.exception,
            task.exception
        )
        FirebaseCrashlytics.getInstance()
            .recordException(success)

        // With maxAttempts 3, failures move attempt from 0 to 1, 2, then 3: retries follow the
        // first two failures, and the third ends the chain.
        attempt.element += 1

        if (attempt.element < maxAttempts) {
            val delayTime = delay.element
            val retryRunnable = FetchRetryRunnable(
                multiplier,
                maxAttempts,
                handler,
                attempt,
                delay,
                jobManager
            )
            handler.postDelayed(retryRunnable, delayTime)
            return
        }

        val failureException = Exception(
            "attemptFetch(): All " + maxAttempts + " attempts failed. Exception: " + task.exception,
            task.exception
        )
        FirebaseCrashlytics.getInstance().recordException(failureException)
    }
}
