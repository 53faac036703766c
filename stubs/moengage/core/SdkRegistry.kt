/*
 * STAND-IN for the MoEngage SDK's core (com.moengage:moe-android-sdk), which is not served here.
 * Each SDK instance's repository (its user session, kept in the instance's key-value store through
 * app.encryption.StorageProvider; its data points and batches, in memory), reports handler and
 * analytics handler, and the test of a traffic source being empty.
 */
package core

import android.content.Context
import app.analytics.session.AnalyticsHandler
import app.encryption.StorageProvider
import org.json.JSONObject
import reports.ReportsHandler
import sdkmodel.SdkInstance
import tracking.Session
import tracking.TrafficSource

object SdkRegistry {
    private val repositories = HashMap<SdkInstance, CoreRepository>()
    private val reportsHandlers = HashMap<SdkInstance, ReportsHandler>()
    private val analyticsHandlers = HashMap<SdkInstance, AnalyticsHandler>()

    @Synchronized
    fun getRepository(context: Context, sdkInstance: SdkInstance): CoreRepository =
        repositories.getOrPut(sdkInstance) { CoreRepository(context.applicationContext, sdkInstance) }

    @Synchronized
    fun getReportsHandler(sdkInstance: SdkInstance): ReportsHandler =
        reportsHandlers.getOrPut(sdkInstance) { ReportsHandler(sdkInstance) }

    @Synchronized
    fun getAnalyticsHandler(context: Context, sdkInstance: SdkInstance): AnalyticsHandler =
        analyticsHandlers.getOrPut(sdkInstance) { AnalyticsHandler(context.applicationContext, sdkInstance) }
}

class CoreRepository(private val context: Context, private val sdkInstance: SdkInstance) {
    /** The data points tracked since the last batch, and the batches made, oldest first. */
    val dataPoints = ArrayList<String>()
    val batches = ArrayList<List<String>>()

    val localRepository get() = this

    fun getUserSession(): Session? = StorageProvider.getSharedPrefStorage(context, sdkInstance)
        .getString("user_session", null)?.let { Session.fromJson(JSONObject(it)) }

    fun storeUserSession(session: Session) =
        StorageProvider.getSharedPrefStorage(context, sdkInstance).putString("user_session", session.toJson().toString())

    @Synchronized
    fun addDataPoint(dataPoint: String) {
        dataPoints.add(dataPoint)
    }
}

class SessionUtils {
    fun isEmpty(source: TrafficSource?) =
        source == null || (source.source.isNullOrBlank() && source.medium.isNullOrBlank() && source.campaignName.isNullOrBlank())
}
