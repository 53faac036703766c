/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * One SDK instance: its init config, a logger and the task handler that runs its work. The
 * stand-in keeps what it is given in memory (see sdkcore.SdkFacade) and talks to no server.
 */
package sdkmodel

import android.util.Log
import app.setup.InitConfig
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import sdktask.SdkTask

class SdkInstance(val initConfig: InitConfig) {
    val logger = SdkLogger(initConfig.appId)
    val taskHandler = TaskHandler()

    val config = SdkConfig()
    val meta = SdkMeta()

    /** The default instance is the first registered one; an instance is named by its app id. */
    val appConfig: AppConfig
        get() = AppConfig(initConfig.appId, initConfig.appId, sdkregistry.SdkInstanceRegistry.defaultInstance.let { it == null || it === this })
}

class AppConfig(val appId: String, val instanceName: String, val isDefaultInstance: Boolean)

/** Writes to logcat; level 1 is an error, anything else is verbose. */
class SdkLogger(private val tag: String) {
    fun log(level: Int = 5, throwable: Throwable? = null, message: () -> String) {
        if (level == 1) Log.e(tag, message(), throwable) else Log.v(tag, message(), throwable)
    }

    fun print(level: Int = 5, throwable: Throwable? = null, message: () -> String) = log(level, throwable, message)
}

/** Runs the instance's work in order, one task at a time, off the caller's thread. */
class TaskHandler {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    fun execute(runnable: Runnable) {
        executor.execute(runnable)
    }

    fun execute(task: SdkTask) = submit(task)

    fun submit(task: SdkTask) {
        executor.execute(task.runnable)
    }
}

/** One attribute: its name, value and the data type tag from analytics.core.AttributionUtils. */
class AttributionInfo(val name: String?, val value: Any?, val dataType: String)

/** The analytics settings: a session ends 30 minutes after its last interaction. */
class SdkConfig {
    val analyticsConfig = AnalyticsConfig()
}

class AnalyticsConfig {
    var sessionExpiryTime: Long = 30 * 60 * 1000L
    val sourceIdentifiers: Set<String> = setOf("source", "moe_source")
}

/** The instance's state: whether the app is being sent to the background (no request closes its connection then). */
class SdkMeta {
    val networkRequestConfig = NetworkRequestState()
}

class NetworkRequestState {
    @Volatile
    var isAppBackgroundStateActive = false
}
