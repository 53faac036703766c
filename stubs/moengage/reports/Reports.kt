/*
 * STAND-IN for the MoEngage SDK's reports (com.moengage:moe-android-sdk), which is not served here.
 * The handler that batches the data points tracked so far when a session ends (kept in the
 * instance's repository, sent nowhere), the session's expiry job and why a batch was made.
 */
package reports

import android.content.Context
import core.SdkRegistry
import sdkmodel.SdkInstance

enum class TriggerPoint { USER_SESSION_EXPIRED, APP_BACKGROUND }

class ReportsHandler(private val sdkInstance: SdkInstance) {
    fun batchData(context: Context, triggerPoint: TriggerPoint) {
        val repository = SdkRegistry.getRepository(context, sdkInstance)
        synchronized(repository) {
            if (repository.dataPoints.isEmpty()) return
            repository.batches.add(ArrayList(repository.dataPoints))
            repository.dataPoints.clear()
        }
    }
}

/** The stand-in schedules no expiry job (a session expires on the next event), so none is cancelled. */
object SessionScheduler {
    fun cancel(context: Context, sdkInstance: SdkInstance) {}
}

@Suppress("FunctionName")
fun SessionExpiredLogs() = "Core_AnalyticsHandler batchPreviousDataAndCreateNewSession() : Session expired, batching data."
