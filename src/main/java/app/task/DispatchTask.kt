/*
 * Runs one of several unrelated jobs, chosen by an integer kind, with three untyped arguments
 * whose types depend on that kind. Each branch casts the arguments to the types it expects and
 * hands them on: a pair and loader go to a listener, a callable, executor and completion source go
 * to a helper, and a logout callback is guarded against failure. The fallback branch checks
 * whether a campaign may be shown, calls markShown and fires a trigger event. It then picks a
 * campaign from the cached payload and either passes it to a controller or delivers it to a result
 * listener.
 */
package app.task

import inapp.CampaignUtilsHelper
import inapp.InAppDisplayer
import inapp.InAppModuleHelper
import inapp.LogCampaignFound
import inapp.LogDisplay
import inapp.LogError
import inapp.LogNoPayload
import inapp.LogSdkInit

import eventlog.EventLogs

import android.content.Context
import android.util.Pair

import androidx.media3.exoplayer.source.ads.AdsMediaSource
import androidx.media3.exoplayer.source.i_2

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.internal.common.Utils

import java.util.concurrent.Callable
import java.util.concurrent.Executor

import callbacks.LogoutListener
import app.deletion.ui.ResultListener
import app.tasks.LoadCallback
import app.logging.Logger2
import manager.InAppTaskManager
import meta.LogoutMeta
import app.registry.InAppCampaignPayload
import sdk.SdkInstance
import triggers.TriggerEvent

/**
 * The meaning of target, payload and extra is fixed per kind, so the caller must pair each kind
 * with matching argument types or run fails with a ClassCastException at the cast.
 */
class DispatchTask(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
    val extra: Any?
) : Runnable {
    override fun run() {
        // Any kind other than 0 to 3, negative values included, falls to the in-app display
        // branch.
        when (kind) {
            0 -> {
                val holder = target as EventSource.Forwarder
                val pair = payload as Pair<*, *>
                val loader = extra as LoadCallback
                // The pair's first value must be a non-null Int and its second an i_2.b_2; both go
                // to V together with the loader.
                holder.`this$0`.listener.V(
                    pair.first as Int,
                    pair.second as i_2.b_2,
                    loader
                )
            }

            1 -> {
                target as AdsMediaSource.a_2
                AdsMediaSource.k
                throw NullPointerException()
            }

            2 -> {
                val callable = target as Callable<*>
                val executor = payload as Executor
                val source = extra as TaskCompletionSource<*>
                Utils.e(callable, executor, source)
            }

            3 -> {
                val listener = target as LogoutListener
                val logoutMeta = payload as LogoutMeta
                val inAppTaskManager = extra as InAppTaskManager
                // A throwing logout callback is logged through the task manager's SDK logger with
                // the throwable attached, so the exception does not escape run.
                try {
                    listener.onLogout()
                } catch (e: Throwable) {
                    Logger2.log(
                        inAppTaskManager.sdkInstance.logger,
                        1,
                        e,
                        null,
                        InAppTaskManager.LogoutErrorMessage(inAppTaskManager),
                        4
                    )
                }
            }

            else -> {
                // These casts and the displayer construction sit outside the try, so a failure
                // here propagates out of run and the listener is not called.
                val context = target as Context
                val sdkInstance = payload as SdkInstance
                val listener = extra as ResultListener
                val inAppDisplayer =
                    InAppDisplayer(context, sdkInstance)
                // Every failure below is logged with LogError. The listener then gets null on
                // that path.
                try {
                    Logger2.log(
                        sdkInstance.logger,
                        0,
                        null,
                        null,
                        LogSdkInit(inAppDisplayer),
                        7
                    )
                    // When the campaign may not be shown, the listener gets null straight away and
                    // no trigger event is sent.
                    if (!CampaignUtilsHelper.isShowable(context, sdkInstance)) {
                        inAppDisplayer.deliver(null, listener)
                        return
                    }
                    // markShown runs before any campaign is chosen, so it happens even when
                    // selection or payload building later yields nothing.
                    CampaignUtilsHelper.markShown(context, sdkInstance)
                    val mapOf = CampaignUtilsHelper.attributes(sdkInstance)
                    val triggerEvent = TriggerEvent("SHOW_SELF_HANDLED_TRIGGERED", mapOf)
                    Logger2.log(
                        sdkInstance.logger,
                        0,
                        null,
                        null,
                        EventLogs.TriggerMessage(triggerEvent),
                        7
                    )
                    InAppModuleHelper.eventHandler(
                        sdkInstance
                    ).onEvent(triggerEvent)

                    val campaignPayload = InAppModuleHelper.cache(
                        sdkInstance
                    ).payload

                    val campaign = inAppDisplayer.selectCampaign(campaignPayload)
                    if (campaign == null) {
                        inAppDisplayer.deliver(null, listener)
                        return
                    }
                    Logger2.log(
                        sdkInstance.logger,
                        0,
                        null,
                        null,
                        LogCampaignFound(inAppDisplayer, campaign),
                        7
                    )
                    // The second argument is passed as null; a null result is logged with no
                    // throwable and ends in a null delivery.
                    val campaignPayload1 = inAppDisplayer.buildPayload(campaign, null)
                    if (campaignPayload1 == null) {
                        Logger2.log(
                            sdkInstance.logger,
                            1,
                            null,
                            null,
                            LogNoPayload(inAppDisplayer),
                            6
                        )
                        inAppDisplayer.deliver(null, listener)
                    } else if (CampaignUtilsHelper.isSelfHandled(campaign)) {
                        Logger2.log(
                            sdkInstance.logger,
                            0,
                            null,
                            null,
                            LogDisplay(inAppDisplayer),
                            7
                        )

                        InAppModuleHelper.controller(
                            sdkInstance
                        ).display(
                            context,
                            campaign,
                            campaignPayload1,
                            listener
                        )
                    } else {
                        // If the built payload is not an InAppCampaignPayload, this cast throws
                        // and the catch block answers the listener with null instead.
                        val inAppCampaignPayload = campaignPayload1 as InAppCampaignPayload
                        inAppDisplayer.deliver(
                            inAppCampaignPayload,
                            listener
                        )
                    }
                } catch (e: Throwable) {
                    Logger2.log(
                        sdkInstance.logger,
                        1,
                        e,
                        null,
                        LogError(inAppDisplayer),
                        4
                    )
                    // runCatching keeps an exception from this null delivery from leaving run.
                    runCatching { inAppDisplayer.deliver(null, listener) }
                }
            }
        }
    }
}
