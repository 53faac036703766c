/*
 * STAND-IN for the MoEngage SDK's reports (com.moengage:moe-android-sdk), which is not served here.
 * The handler that batches the data points tracked so far when a session ends (kept in the
 * instance's repository) and sends the batch through the SDK's REST client (app.network2) to the
 * report endpoint, on the backend stand-in (app.net.BackendUrl); the session's expiry job and why
 * a batch was made.
 */
package reports

import android.content.Context
import android.net.Uri
import app.net.BackendUrl
import app.network2.NetworkResponse2
import app.network2.RequestBuilder
import app.network2.RequestType
import app.network2.RestClient
import network.interceptor.CallServerInterceptor
import org.json.JSONArray
import org.json.JSONObject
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
        send(repository.batches.last(), triggerPoint)
    }

    /** What the server answered; a failed batch is kept in the repository all the same. */
    fun send(batch: List<String>, triggerPoint: TriggerPoint): NetworkResponse2 {
        val url = BackendUrl.of("https://sdk.example/v2/sdk/report/${sdkInstance.initConfig.appId}")
        val builder = RequestBuilder(Uri.parse(url), RequestType.POST)
        builder.requestBody = JSONObject().put("viewsCount", batch.size).put("viewsInfo", JSONArray(batch.map { JSONObject(it) }))
            .put("meta", JSONObject().put("trigger", triggerPoint.name))
        builder.interceptors.add(CallServerInterceptor())
        return RestClient(builder.build(), sdkInstance).execute()
    }
}

/** The stand-in schedules no expiry job (a session expires on the next event), so none is cancelled. */
object SessionScheduler {
    fun cancel(context: Context, sdkInstance: SdkInstance) {}
}

@Suppress("FunctionName")
fun SessionExpiredLogs() = "Core_AnalyticsHandler batchPreviousDataAndCreateNewSession() : Session expired, batching data."
