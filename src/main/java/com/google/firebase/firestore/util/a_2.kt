/*
 * Dispatches on a like the other runnables, casting c, d and e per branch. Branch 1 runs install
 * or update attribution when the SDK and module are enabled, then stores the app version. Branch 4
 * updates stats for campaigns whose secondary path expired. Branch 5 handles a push payload's
 * server-sync request and its log switch. Codes 0 and 2 pass their arguments to helpers. Code 3,
 * and any code above 5, falls to else, which reports the given throwable as a call failure.
 */
package com.google.firebase.firestore.util

import android.content.Context
import model.AppUpdateType
import com.google.android.gms.tasks.TaskCompletionSource
import config.LogConfig
import http.HttpCalls
import callbacks.ResultCallback
import inapp.action.CampaignScheduler
import inapp.action.TriggeredInAppHandler
import info.SdkRegistry
import model.SdkInstance
import org.json.JSONObject
import app.push2.Payload
import app.push.PushInstanceRegistry
import app.push.PushModule
import app.push.PushProcessor
import sdk.LifecycleHolder
import sdk.SdkFacade
import inapp.model.DisplayDecision
import sync.TriggerManager
import sync.TriggerPoint
import trigger.CampaignFailureReason
import utils.IntentUtils
import java.util.concurrent.Callable
import java.util.concurrent.Executor

class a_2(
    @JvmField val a: Int,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val e: Any?
): Runnable {
    override fun run() {
        when (a) {
            0 -> {
                val task = c as Callable<*>
                val executor = d as Executor
                val tcs = e as TaskCompletionSource<*>
                AsyncQueue.c(task, executor, tcs)
            }
            1 -> {
                val lcm = c as LifecycleHolder
                val applicationContext = d as Context
                val lifecycleType = e as AppUpdateType
                val am = lcm.attributionManager
                val sdkInstance = am.sdkInstance
                try {
                    sdkInstance.logger.log { "${am.tag} callAttributionHandler() : $lifecycleType" }

                    // If either check fails, everything is skipped, including storing the app
                    // version.
                    if (!IntentUtils.isSdkEnabled(applicationContext, sdkInstance)
                        || !IntentUtils.isModuleEnabled(applicationContext, sdkInstance)
                    ) {
                        sdkInstance.logger.log { "${am.tag} callAttributionHandler() : skipping" }
                    } else {
                        val moeHelper = SdkFacade.getRepository(applicationContext, sdkInstance)
                        val config = SdkRegistry.getInstance(applicationContext).appVersion

                        // Types other than INSTALL and UPDATE do no attribution work but still
                        // reach storeAppVersion below.
                        when (lifecycleType) {
                            AppUpdateType.INSTALL -> am.onAppInstall(
                                applicationContext,
                                moeHelper,
                                config
                            )
                            AppUpdateType.UPDATE -> am.onAppUpdate(
                                applicationContext,
                                moeHelper,
                                config
                            )
                            else -> {}
                        }
                        // The version is stored only after the handlers, so a handler that throws
                        // jumps to the catch and leaves the old version in place.
                        moeHelper.storeAppVersion(config)
                    }
                } catch (t: Throwable) {
                    sdkInstance.logger.log(1, t) { "${am.tag} callAttributionHandler() : " }
                }
            }
            2 -> {
                val sdkInstance = c as SdkInstance
                val context = d as Context
                val triggerPoint = e as TriggerPoint
                SdkFacade.getSyncHandler(sdkInstance).sync(context, triggerPoint)
            }
            4 -> {
                val failureReason = c as CampaignFailureReason
                val handler = d as TriggeredInAppHandler
                val campaignIds = e as Set<String>

                val sdkInstance = handler.sdkInstance
                try {
                    // Only SECONDARY_PATH_TIME_EXPIRED is acted on; every other reason is only
                    // logged.
                    when (failureReason) {
                        CampaignFailureReason.SECONDARY_PATH_TIME_EXPIRED -> {
                            val campaigns = handler.resolveCampaigns(campaignIds)

                            val reason = DisplayDecision.TRIGGERED_CONDITION_SECONDARY_PATH_EXPIRED
                            CampaignScheduler.getInstance(sdkInstance).updateStats(campaigns, reason)
                        }
                        else -> sdkInstance.logger.log { "${handler.tag} failure reason not handled" }
                    }
                } catch (t: Throwable) {
                    sdkInstance.logger.log(1, t) { "${handler.tag} failed to process campaign failure" }
                }
            }

            5 -> {
                val pushCallbackHandler = c as PushModule
                val context = d as Context
                val payload = e as Payload
                val sdkInstance = pushCallbackHandler.sdkInstance
                sdkInstance.logger.log { "${pushCallbackHandler.tag} handleMessageAsync() : Handling push payload" }
                // A new PushProcessor is built for each payload. Its tag and sdkInstance serve the
                // sync check and the log switch below.
                val pushProcessor = PushProcessor(sdkInstance)
                val payloadBundle = payload.bundle
                try {
                    sdkInstance.logger.log { "${pushProcessor.tag} hasServerSync() : checking for server sync key" }

                    // server sync handling
                    if (payloadBundle.containsKey("moe_sync")) {
                        val serverDrivenPayload = payloadBundle.getString("moe_sync")
                        if (serverDrivenPayload != null) {
                            val jsonSync = JSONObject(serverDrivenPayload)
                            if (jsonSync.length() != 0 && jsonSync.has("type")) {
                                val type = jsonSync.getString("type")
                                sdkInstance.logger.log { pushProcessor.tag + " hasServerSync() : valid server sync type: " + type }

                                // Only "config" and "data" trigger work; any other type is logged
                                // and then ignored.
                                if (type == "config") {
                                    SdkFacade.getConfigHandler(sdkInstance).syncConfig(context, 3600000L)
                                } else if (type == "data") {
                                    TriggerManager.triggerSync(context, TriggerPoint.PUSH_NOTIFICATION_SYNC_DATA, sdkInstance)
                                }
                            }
                        }
                    }
                } catch (t: Throwable) {
                    sdkInstance.logger.log(1, t) { "${pushProcessor.tag} hasServerSync(): failed in server sync" }
                }

                // parseBoolean returns true only for "true" in any letter case, so a missing key
                // or any other value turns logs off. For example, "TRUE" enables logs and "yes"
                // does not. Unlike the sync block, this part runs outside the try, so a failure
                // here escapes run.
                val areLogsEnabled = java.lang.Boolean.parseBoolean(payloadBundle.getString("moe_enable_logs", "false"))
                val processorInstance = pushProcessor.sdkInstance
                // The flag is written through the controller whether it is true or false, but
                // logConfig is replaced only when logs are enabled.
                PushInstanceRegistry.pushController(context, processorInstance).setLogsEnabled(areLogsEnabled)

                if (areLogsEnabled) {
                    processorInstance.initConfig.logConfig = LogConfig(5, true)
                }
            }

            else -> {
                val callWrapper = c as HttpCalls.HttpCall.CallbackWrapper
                val callback = d as ResultCallback<Any?, Any?>
                // The throwable may be null and is passed to onFailure unchanged.
                val exception = e as Throwable?
                val call = callWrapper.call
                callback.onFailure(call, exception)
            }
        }
    }
}
