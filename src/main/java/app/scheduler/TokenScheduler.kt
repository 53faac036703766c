package app.scheduler

import androidx.work.RunnableScheduler
import b4.DefaultRunnableScheduler
import b4.ScheduledToken
import b4.TaskListener
import b4.TaskListenerImpl
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

/**
 * TokenScheduler manages the scheduling of token tasks.
 *
 * Each scheduled token is handed to the listener once a 90-minute delay has passed,
 * unless it is cancelled before.
 */
class TokenScheduler(
    runnableScheduler: DefaultRunnableScheduler,
    listener: TaskListenerImpl
) {
    val scheduler: RunnableScheduler = runnableScheduler
    val listener: TaskListener = listener
    /**
     * 90 minutes is 5,400,000 ms.
     */
    val delayMillis = TimeUnit.MINUTES.toMillis(90)
    val lock = Any()
    /**
     * Maps each token to its runnable so cancel can find the exact instance handed to the
     * scheduler.
     */
    val pending = LinkedHashMap<ScheduledToken, Runnable>()

    /**
     * Cancels a scheduled token task.
     */
    fun cancel(token: ScheduledToken) {
        // Use the token's hashCode or equality to find and remove the correct runnable
        val runnable = synchronized(lock) { pending.remove(token) }
        // Cancelling an unknown or already-cancelled token does nothing.
        runnable?.let {
            scheduler.cancel(it)
        }
    }

    /**
     * Schedules a task for the specified token after the default delay.
     */
    fun schedule(token: ScheduledToken) {
        val runnable = TaskRunnable(TaskRunnable.TaskType.TRIGGER_TOKEN, this, token)
        synchronized(lock) {
            // A second schedule for an equal token replaces the map entry, but the earlier
            // runnable stays with the scheduler and can no longer be cancelled here.
            pending.put(token, runnable)
        }
        // Scheduled outside the lock; the map entry exists before the task can run.
        scheduler.scheduleWithDelay(delayMillis, runnable)
    }
}
