/*
 * Runs one deferred action chosen by an integer selector, casting the two untyped constructor
 * values to whatever the chosen branch expects. Selectors 0 to 6 cast and forward to other objects
 * or static helpers. Selector 7 re-checks the last shown in-app message after a configuration
 * change. Any other value builds a config meta from a view creator's payload and attaches the
 * in-app to a container. Casts run outside any try, so a selector paired with the wrong value
 * types throws ClassCastException out of run.
 */
package inapp.messaging

import inapp.action.ConfigurationChangeHandler
import inapp.action.InAppInstanceProvider
import inapp.action.InAppModuleCache
import inapp.action.InAppUtils

import app.animation.InAppViewCreator

import app.registry.InAppCampaignPayload
import app.registry.PushCampaignPayload

import inapp.meta.InAppConfigMeta
import inapp.meta.NonIntrusiveInAppConfigMeta
import inapp.meta.PushInAppConfigMeta

import inapp.state.ActiveInAppState

import extractor.SeekMap

import android.app.Activity
import android.content.Context
import android.widget.RelativeLayout

import androidx.media3.common.w_2

import com.google.firebase.firestore.core.ActivityScope
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber

import config.ConfigTaskExecutor

import sdk.model.SdkInstance

import video.VideoEventListener

/**
 * Runnable that runs one of several tasks, chosen by [taskType].
 *
 * @param task The object the selected task works on.
 * @param argument The value passed to the selected task.
 */
class MessagingTask(
    private val taskType: Int,
    private val task: Any,
    private val argument: Any
) : Runnable {
    override fun run() {
        // Every Int other than 0 to 7, negatives included, falls to the final else and is treated
        // as an in-app container request.
        when (taskType) {
            // Passes the string argument to e on the task's b member; nothing here catches
            // exceptions.
            0 -> {
                val historyObserver: androidx.media3.exoplayer.audio.a_2.a_3 =
                    task as androidx.media3.exoplayer.audio.a_2.a_3
                val audioSocketName: String = argument as String
                historyObserver.b.e(audioSocketName)
            }

            1 -> {
                val period = task as androidx.media3.exoplayer.source.m_2
                val seekMap = argument as SeekMap
                // Keeps the incoming seek map only while period.s is null; otherwise z becomes an
                // unseekable map with duration -9223372036854775807.
                period.z = if (period.s == null) seekMap else SeekMap.Unseekable(-9223372036854775807L)
                // The duration comes from the incoming seekMap, not from z, so it is stored even
                // when z was replaced.
                period.A_3 = seekMap.getDurationUs()
                // Live only when G is false and the reported duration equals that same sentinel; a
                // map reporting 5000000 is never live.
                val isLive = !period.G && seekMap.getDurationUs() == -9223372036854775807L
                period.B = isLive
                // 7 marks live progressive media, 1 regular media
                period.C = if (isLive) 7 else 1
                (period.h as androidx.media3.exoplayer.source.n_2)
                    .u(period.A_3, seekMap.isSeekable(), period.B)
                // The u call above always runs; only the follow-up y() depends on w.
                if (!period.w) {
                    period.y()
                }
            }

            2 -> {
                // Forwards the size to the dispatcher's listener unchanged, without comparing it
                // to any earlier size.
                val dispatcher = task as VideoEventListener.EventDispatcher
                val videoSize = argument as w_2
                dispatcher.listener.onVideoSizeChanged(videoSize)
            }

            // Branches 3 to 6 only cast and forward; any exception from the callees propagates out
            // of run.
            3 -> ActivityScope.b(
                task as Activity,
                argument as Runnable
            )

            4 -> RolloutsStateSubscriptionsHandler.c(
                task as RolloutsStateSubscriber,
                argument as RolloutsState
            )

            5 -> com.microsoft.clarity.g.l_2.a(
                task as com.microsoft.clarity.g.l_2,
                argument as Activity
            )

            6 -> ConfigTaskExecutor.getInstance(
                task as Context,
                argument as SdkInstance
            ).executeTasks()

            7 -> {
                val activity = task as Activity
                val sdkInstance = argument as SdkInstance
                // Double-checked lazy creation: the first read avoids locking once a handler
                // exists, and the re-read under the lock lets a thread that waited reuse the
                // handler stored before it.
                val handler = ConfigurationChangeHandler.instance
                    ?: synchronized(ConfigurationChangeHandler::class.java) {
                        val instance = ConfigurationChangeHandler.instance ?: ConfigurationChangeHandler()
                        ConfigurationChangeHandler.instance = instance
                        instance
                    }
                sdkInstance.logger.log(message = { "Checking in-app display after configuration change." })
                try {
                    // With no last-shown meta, this branch does nothing beyond the log line above.
                    val configMeta = ActiveInAppState.lastShownMeta
                    if (configMeta != null) {
                        // The active campaign is recorded for this activity before the orientation
                        // check, so it is updated even if the message is then hidden.
                        InAppInstanceProvider.getControllerForInstance(sdkInstance).viewHandler
                            .updateActiveCampaign(activity.javaClass.name, configMeta.campaignId)
                        // An unsupported orientation hides the message and clears the handler's
                        // data; supported metas that are not push metas need nothing further.
                        if (!InAppUtils.isOrientationSupported(
                                handler.screenState.orientation,
                                configMeta.supportedOrientations
                            )
                        ) {
                            sdkInstance.logger.log(message = { "In-app not supported in current orientation." })
                            InAppModuleCache.updateInAppVisibility(false)
                            handler.clearData()
                        } else if (configMeta is PushInAppConfigMeta) {
                            val viewHandler = InAppInstanceProvider.getControllerForInstance(sdkInstance).viewHandler
                            val payload = configMeta.payload
                            // Rebuilds the push view for the current screen size; it is attached
                            // only if building succeeded and this activity is still the current
                            // one, otherwise the hide-and-clear below runs.
                            val layout = viewHandler.createInAppView(
                                payload,
                                InAppUtils.getScreenDimension(activity.applicationContext)
                            )
                            if (layout != null) {
                                val name = activity.javaClass.name
                                if (name == InAppModuleCache.getCurrentActivityName()) {
                                    InAppInstanceProvider.getControllerForInstance(sdkInstance).viewHandler
                                        .addInAppToActivity(activity, layout, configMeta.payload, true)
                                    return
                                }
                            }
                            InAppModuleCache.updateInAppVisibility(false)
                            handler.clearData()
                        }
                    }
                } catch (e: Throwable) {
                    // Failures inside the try are logged at level 1 and swallowed; the casts and
                    // handler creation above still throw.
                    sdkInstance.logger.log(1, e, message = { "Failed to show in-app after configuration change." })
                }
            }

            else -> {
                // These casts and the sdkInstance read come before the try, so a wrong task or
                // argument type escapes run instead of being logged.
                val view: InAppViewCreator = task as InAppViewCreator
                val rlContainer: RelativeLayout = argument as RelativeLayout
                val sdkInstance: SdkInstance = view.sdkInstance
                try {
                    sdkInstance.logger.log(1, message = { "Adding in-app to container." })
                    val viewHandler = InAppInstanceProvider.getControllerForInstance(sdkInstance).viewHandler
                    val targetInAppMeta = view.payload
                    // Picks the meta class from the payload's runtime type: campaign payloads
                    // whose displayType is exactly "NON_INTRUSIVE" also carry position, other
                    // campaign payloads get the plain meta, and push payloads are wrapped whole.
                    val inAppConfigMeta: InAppConfigMeta = (
                            if (targetInAppMeta is InAppCampaignPayload) {
                                if (targetInAppMeta.displayType == "NON_INTRUSIVE") {
                                    NonIntrusiveInAppConfigMeta(
                                        sdkInstance.instanceMeta.instanceId,
                                        targetInAppMeta.campaignId,
                                        InAppUtils.getContainerId(targetInAppMeta),
                                        targetInAppMeta.supportedOrientations,
                                        targetInAppMeta.position,
                                        targetInAppMeta.inAppType,
                                        targetInAppMeta.displayType,
                                        targetInAppMeta.templateType,
                                        targetInAppMeta.campaignName,
                                        targetInAppMeta.dismissInterval
                                    )
                                } else {
                                    InAppConfigMeta(
                                        sdkInstance.instanceMeta.instanceId,
                                        targetInAppMeta.campaignId,
                                        InAppUtils.getContainerId(targetInAppMeta),
                                        targetInAppMeta.supportedOrientations,
                                        targetInAppMeta.inAppType,
                                        targetInAppMeta.displayType,
                                        targetInAppMeta.templateType,
                                        targetInAppMeta.campaignName,
                                        targetInAppMeta.dismissInterval
                                    )
                                }
                            } else if (targetInAppMeta is PushCampaignPayload) {
                                PushInAppConfigMeta(targetInAppMeta, sdkInstance.instanceMeta.instanceId)
                            } else {
                                // Caught by the catch below, so an unknown payload type only
                                // produces a log entry and nothing is added.
                                throw ClassCastException("Can't convert provided CampaignPayload to InAppConfigMeta")
                            }
                            )
                    sdkInstance.logger.log(message = { "Config meta for in-app created." })
                    viewHandler.addInAppToViewHierarchy(view.activity, rlContainer, inAppConfigMeta)
                } catch (th: Throwable) {
                    sdkInstance.logger.log(1, th, message = { "Failed to add in-app to container." })
                }
            }
        }
    }
}
