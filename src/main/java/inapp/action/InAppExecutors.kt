/*
 * One shared single-thread scheduler, so tasks submitted to it run one at a time.
 */
package inapp.action

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

internal object InAppExecutors {
    val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
}
