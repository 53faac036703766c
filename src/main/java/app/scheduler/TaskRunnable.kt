/*
 * Carries out one of several unrelated deferred jobs, chosen by an integer task type. Each branch
 * casts the untyped context and data to the types it needs, so a mismatched pairing fails with
 * ClassCastException only when the task runs. Token expiry, CPU metric collection, background sync
 * and lifecycle registration each have a constant. Every other value is treated as a content
 * change reported by a screenshot observer. TokenScheduler builds the token branch, passing itself
 * as context and the token as data.
 */
package app.scheduler

import android.content.Context
import android.net.Uri
import b4.ScheduledToken
import com.google.firebase.perf.session.gauges.CpuGaugeCollector
import com.google.firebase.perf.util.Timer
import com.moengage.core.MoEngage
import java.util.Arrays
import java.util.Locale
import o8.ModuleAlreadyLog
import o8.ModuleErrorLog
import o8.ModuleNewLog
import o8.ModuleRegisterLog
import o8.ModuleResumeTask
import o8.ModuleSkipLog
import o8.ModuleWaitLog
import o8.ObserverAlreadyLog
import o8.ObserverRegisterLog
import o8.SdkContext
import o8.SdkRegistry
import o8.ModuleState
import H8.ActivityCallbacks
import H8.LifecycleHandler
import r9.CampaignType
import L8.SdkInstance
import p9.IntentUtils
import rf.Chain
import lokal.libraries.common.utils.NetworkState
import rf.ScreenshotActivity
import app.permissions.ImageListHolder

class TaskRunnable(
    val taskType: Int,
    val context: Any,
    val data: Any?
) : Runnable {

    /**
     * Executes the task based on the provided task type.
     */
    override fun run() {
        when (taskType) {
            TaskType.TRIGGER_TOKEN -> {
                // TokenScheduler.schedule passes itself as context and the token as data, matching
                // these casts.
                val scheduler = context as TokenScheduler
                val token = data as ScheduledToken
                scheduler.listener.onExpired(token, 3)
            }

            TaskType.SEND_USAGE -> {
                CpuGaugeCollector.collectCpuMetric(context as CpuGaugeCollector, data as Timer)
            }

            TaskType.START_BACKGROUND_SYNC -> {
                val appContext = context as Context
                val sdkContext = data as SdkContext
                val sdkInstance = sdkContext.sdkInstance
                // Sync runs only when both checks pass; otherwise only the skip is logged.
                if (IntentUtils.isSdkEnabled(sdkInstance) && IntentUtils.isSyncAllowed(appContext, sdkInstance)) {
                    SdkRegistry.getController(appContext, sdkInstance).syncData()
                } else {
                    sdkInstance.logger.log(message = ModuleSkipLog.INSTANCE)
                }
            }

            TaskType.REGISTER_LIFECYCLE_CALLBACKS -> {
                val builder = context as MoEngage.Builder
                val sdkInstance = data as SdkInstance
                // For the SEGMENT campaign type the whole registration is skipped.
                if (builder.config.campaignType != CampaignType.SEGMENT) {
                    val moduleState = SdkRegistry.getModuleState(sdkInstance)
                    val application = builder.application
                    // Locking on this module state makes the null check and the assignment of
                    // activityCallbacks atomic. Concurrent runs therefore register callbacks with
                    // the application at most once per state.
                    synchronized(moduleState) {
                        moduleState.sdkInstance.logger.log(message = ModuleRegisterLog(moduleState))
                        if (moduleState.activityCallbacks != null) {
                            moduleState.sdkInstance.logger.log(message = ModuleAlreadyLog(moduleState))
                        } else {
                            moduleState.sdkInstance.logger.log(message = ModuleNewLog(moduleState))
                            val callbacks = ActivityCallbacks(moduleState.sdkInstance, moduleState.trackerConfig)
                            moduleState.activityCallbacks = callbacks
                            application.registerActivityLifecycleCallbacks(callbacks)
                        }
                    }
                    val applicationContext = application.applicationContext
                    // The lifecycle handler is guarded by a class-wide lock instead, so this
                    // check-then-set is serialised across all module states.
                    synchronized(ModuleState::class.java) {
                        try {
                            moduleState.sdkInstance.logger.log(message = ObserverRegisterLog(moduleState))
                            if (moduleState.lifecycleHandler != null) {
                                moduleState.sdkInstance.logger.log(message = ObserverAlreadyLog(moduleState))
                                // A return inside the inline synchronized block leaves run()
                                // itself, releasing the lock.
                                return
                            }
                            moduleState.lifecycleHandler =
                                LifecycleHandler(applicationContext.applicationContext, moduleState.sdkInstance)
                            if (IntentUtils.isMainThread()) {
                                moduleState.addLifecycleObserver()
                            } else {
                                // Observer must be added on the main thread
                                moduleState.sdkInstance.logger.log(message = ModuleWaitLog(moduleState))
                                IntentUtils.postOnMainThread(ModuleResumeTask(moduleState))
                            }
                        } catch (e: Throwable) {
                            // Any failure in this block is logged with its throwable and
                            // swallowed, so run() completes normally.
                            moduleState.sdkInstance.logger.log(1, e, message = ModuleErrorLog(moduleState))
                        }
                    }
                }
            }

            else -> {
                // Content change reported by the screenshot observer
                val observer = context as NetworkState.Observer
                val uri = data as Uri
                val state = observer.owner
                // The Chain predicate built from the owner state is applied to each entry in
                // ImageListHolder.permissions. An empty array counts as all matching.
                val allMatch = Arrays.stream(ImageListHolder.permissions).allMatch(Chain(state))
                val callback = state.callback
                if (allMatch) {
                    val appContext = state.contextRef.get()
                    // Reads the _data column of the first row for the changed Uri. The cursor is
                    // closed on both the found and empty paths, and an IllegalStateException
                    // yields a null path.
                    val path: String? = try {
                        val cursor = appContext.contentResolver
                            .query(uri, arrayOf("_display_name", "_data"), null, null, null)
                        if (cursor != null && cursor.moveToFirst()) {
                            val result = cursor.getString(cursor.getColumnIndex("_data"))
                            cursor.close()
                            result
                        } else {
                            cursor?.close()
                            null
                        }
                    } catch (e: IllegalStateException) {
                        null
                    }
                    // Matching is case-insensitive. For example, a path under Pictures/Screenshots
                    // lowercases to contain screenshots and passes, while other paths are ignored.
                    if (path != null && path.lowercase(Locale.getDefault()).contains("screenshots") && callback != null) {
                        val activity = callback as ScreenshotActivity
                        // Skipped once the activity is destroyed, so no result reaches a finished
                        // screen.
                        if (!activity.isDestroyed) {
                            activity.onScreenshotTaken(path)
                        }
                    }
                } else if (callback != null) {
                    val activity = callback as ScreenshotActivity
                    if (!activity.isDestroyed) {
                        activity.onPermissionsDenied()
                    }
                }
            }
        }
    }

    /**
     * Values 0 to 3 select the named branches of run(); any other task type reaches the screenshot
     * branch.
     */
    object TaskType {
        const val TRIGGER_TOKEN = 0
        const val SEND_USAGE = 1
        const val START_BACKGROUND_SYNC = 2
        const val REGISTER_LIFECYCLE_CALLBACKS = 3
    }
}
