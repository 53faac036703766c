/*
 * Grows the shared delay, then starts another fetch whose outcome goes to a new FetchRetryListener
 * that shares the same counters.
 */
package app.permissions

import android.os.Handler
import kotlin.jvm.internal.Ref

class FetchRetryRunnable(
    private val multiplier: Double,
    private val maxAttempts: Int,
    private val handler: Handler,
    private val attempt: Ref.IntRef,
    private val delay: Ref.LongRef,
    private val jobManager: JobManager
) : Runnable {
    override fun run() {
        // The delay grows before the fetch, so the new value sets the wait after the next failure:
        // 1000 ms with multiplier 2 becomes 2000, and toLong truncates any fraction.
        val nextDelay = delay.element * multiplier
        delay.element = nextDelay.toLong()

        jobManager.remoteConfig
            .fetchAndActivate()
            .addOnCompleteListener(
                FetchRetryListener(
                    multiplier,
                    maxAttempts,
                    handler,
                    attempt,
                    delay,
                    jobManager
                )
            )
    }
}
