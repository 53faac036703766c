/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * One SDK instance: its init config, a logger and the task handler that runs its work. The
 * stand-in keeps what it is given in memory (see sdkcore.SdkFacade) and talks to no server.
 */
package sdkmodel

import android.os.Handler
import android.os.Looper
import android.util.Log
import app.setup.InitConfig
import inapp.action.LogLevel
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import sdktask.SdkTask

class SdkInstance(val initConfig: InitConfig) {
    @JvmField
    val logger = SdkLogger(initConfig.appId)
    val taskHandler = TaskHandler()

    /** The instance's ids as the SDK's modules read them (one instance per app id here). */
    val instanceMeta = InstanceMeta(initConfig.appId)
    val appConfig get() = instanceMeta
    val config get() = instanceMeta
    val taskManager get() = taskHandler
    val remoteConfig = RemoteConfig()
    val configuration = Configuration(initConfig)
    val meta = SdkMeta()
}

class InstanceMeta(val appId: String) {
    /** Unique to this instance: one instance per app id lives in a process. */
    val instanceId = "$appId#${next.incrementAndGet()}"
    val instanceName get() = appId
    val isDefaultInstance get() = sdkregistry.SdkInstanceRegistry.defaultInstance?.initConfig?.appId == appId
    val analyticsConfig = AnalyticsConfig()

    private companion object {
        val next = java.util.concurrent.atomic.AtomicInteger()
    }
}

/** The settings the SDK's server sends down; the stand-in keeps the SDK's defaults. */
class RemoteConfig {
    val inAppConfig = InAppRemoteConfig()
}

class InAppRemoteConfig {
    /** On TV only: wait for the in-app activity to close when the app goes to the background. */
    val waitUntilClosed = false
}

class Configuration(initConfig: InitConfig) {
    val security = SecurityConfig(initConfig)
}

class SecurityConfig(initConfig: InitConfig) {
    val encryptionConfig = StorageEncryptionConfig(initConfig)
}

/** Storage encryption is off unless the init config turns it on (the app keeps it off). */
class StorageEncryptionConfig(initConfig: InitConfig) {
    val isEncrypted = initConfig.encryptionSetting?.isEnabled == true
}

/** Writes to logcat; level 1 is an error, anything else is verbose. */
class SdkLogger(private val tag: String) {
    fun log(message: () -> Any?) = log(5, null, message)

    fun log(level: Int = 5, throwable: Throwable? = null, message: () -> Any?) {
        if (level == 1) Log.e(tag, message().toString(), throwable) else Log.v(tag, message().toString(), throwable)
    }

    fun log(level: LogLevel, throwable: Throwable? = null, message: () -> Any?) =
        log(if (level == LogLevel.ERROR) 1 else 5, throwable, message)

    fun c(level: Int = 5, throwable: Throwable? = null, message: () -> Any?) = log(level, throwable, message)

    fun print(level: Int = 5, throwable: Throwable? = null, message: () -> Any?) = log(level, throwable, message)
}

/** Runs the instance's work in order, one task at a time, off the caller's thread. */
class TaskHandler {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    fun execute(runnable: Runnable) {
        executor.execute(runnable)
    }

    fun executeRunnable(runnable: Runnable) = execute(runnable)

    fun execute(task: SdkTask) = submit(task)

    fun submit(task: SdkTask) {
        executor.execute(task.runnable)
    }

    fun submit(runnable: Runnable) = execute(runnable)
}

/** Posts to the main thread. */
object MainThread {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    fun post(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else handler.post(block)
    }
}

/** One attribute: its name, value and the data type tag from analytics.core.AttributionUtils. */
class AttributionInfo(val name: String?, val value: Any?, val dataType: String)

/** The analytics settings: a session ends 30 minutes after its last interaction. */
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
