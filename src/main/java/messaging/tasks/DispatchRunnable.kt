/*
 * Runs one of several unrelated deferred actions, picked by the integer kind, and each branch
 * reads its three untyped arguments by casting them to the types it needs. Most branches just pass
 * their arguments on to one call on a library or SDK object. The in-app branch checks whether
 * display is allowed and gathers candidate campaigns for a position. Then, under a shared lock, it
 * filters them, selects one, marks its id as processing and registers its position, and afterwards
 * builds a payload and shows it. The test in-app branch queues a display task, and the default
 * branch hands a new push token to every listener.
 */
package messaging.tasks

import jobs.SdkTask
import logging.Logger
import sdk.SdkInstance
import campaign.Campaign
import testinapp.TestCampaignData
import position.InAppPosition
import inapp.CampaignUtils
import inapp.CampaignTaskContext
import inapp.InAppModuleHelper
import inapp.CampaignSyncHelper
import inapp.LogPreparingTask
import inapp.LogCheckingCampaigns
import inapp.LogNoEligibleCampaigns
import inapp.LogCampaignSynced
import inapp.LogCampaignCandidate
import inapp.LogTaskFailure
import inapp.LogNoCampaignList
import inapp.InAppTestManager
import inapp.ShowTestInAppAction
import app.push.PushTokenLogMessage
import app.push.PushListenerLogMessage
import app.push2.PushPlatform
import app.pushlistener.TokenListener
import app.task.SourceDispatcher
import app.task.TaskExecutor
import database.room.QueryExecutor
import androidx.emoji2.text.EmojiCompatInitializer
import androidx.fragment.app.J_2
import androidx.fragment.app.V_2
import androidx.media3.common.h_2
import androidx.media3.exoplayer.audio.a_2
import com.google.firebase.perf.transport.TransportManager
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.TraceMetric
import kotlin.jvm.internal.Ref
import android.content.Context
import android.util.Pair
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.ThreadPoolExecutor

/**
 * The meaning of each argument depends on kind, so a caller must pass the types and order that
 * kind's branch casts to, or run fails on the cast. Any kind outside 0 to 7 runs the push token
 * branch.
 */
class DispatchRunnable(val kind: Int, val argument1: Any?, val argument2: Any?, val argument3: Any?) : Runnable {
	override fun run() {
		when (kind) {
			0 -> {
                val loader = argument1 as EmojiCompatInitializer.b_2
                val listener = argument2 as androidx.emoji2.text.d_2.i_2
                val executorService: ThreadPoolExecutor = argument3 as ThreadPoolExecutor
                try {
                    // A null config throws here, so the catch below reports the missing font
                    // provider to the listener like any other failure.
                    val config = androidx.emoji2.text.a_2.a(loader.a)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val metadataLoader = config.a as androidx.emoji2.text.g_2.b_2
                    synchronized(metadataLoader.d) {
                        metadataLoader.f = executorService
                    }
                    config.a.a(androidx.emoji2.text.e_2(listener, executorService))
                }
                catch (exception: Throwable) {
                    listener.a(exception)
                    executorService.shutdown()
                }
            }
			1 -> {
                val oldFragmentState = argument1 as V_2.c_2
                val newFragmentState = argument2 as V_2.c_2
                val fragmentStateManager = argument3 as androidx.fragment.app.d_2.g_2
                J_2.a(oldFragmentState.c, newFragmentState.c, fragmentStateManager.o, fragmentStateManager.n)
            }
			2 -> {
			    val forwarder = argument1 as SourceDispatcher.Forwarder
                val pair = argument2 as Pair<*, *>
                val exception = argument3 as Exception
                // The pair's first value must be an Int, and both values are cast before onError
                // receives them together with the exception.
                forwarder.outer.listener.onError(
                    pair.first as Int,
                    pair.second as androidx.media3.exoplayer.source.i_2.b_2,
                    exception
                )
            }
			3 -> {
			    val dispatcher = argument1 as a_2.a_3
                val audio: h_2 = argument2 as h_2
                val taskExecutor: TaskExecutor = argument3 as TaskExecutor
                val outer: a_2 = dispatcher.b
                outer.r(audio, taskExecutor)
            }
			4 -> {
			    val outer: QueryExecutor = argument1 as QueryExecutor
                val sql = argument2 as String
                val inputArguments = argument3 as List<*>
				throw NullPointerException()
			}
			5 -> {
			    val transportManager = argument1 as TransportManager
                val trace = argument2 as TraceMetric
                val gaugeMetric = argument3 as ApplicationProcessState
                TransportManager.c(transportManager, trace, gaugeMetric)
            }
			6 -> {
			    val context = argument1 as Context
                val sdkInstance = argument2 as SdkInstance
                val inAppPosition = argument3 as InAppPosition
                val taskContext = CampaignTaskContext(context, sdkInstance)
                // Position and id of the campaign picked under the lock; released again if the task fails
                var lockedPosition: InAppPosition? = null
                var campaignId: String? = null
                try {
                    sdkInstance.logger.log(message = LogPreparingTask(taskContext))
                    // When display is not allowed, the task ends after the preparing log with
                    // nothing locked.
                    if (CampaignUtils.canShowInApp(context, sdkInstance)) {
                        CampaignUtils.prepareForShow(context, sdkInstance)
                        val campaignHandler = InAppModuleHelper.getCache(sdkInstance)
                        // A specific position takes only that position's list, which may be absent
                        // and is then handled as empty below. ANY joins every non-empty list in
                        // map order, e.g. TOP [a, b], CENTER [], BOTTOM [c] gives [a, b, c].
                        val candidateCampaigns = if (inAppPosition != InAppPosition.ANY) {
                            campaignHandler.campaignsByPosition[inAppPosition]
                        } else {
                            val campaignMap = LinkedHashMap<InAppPosition, List<Campaign>>()
                            for ((key, value) in campaignHandler.campaignsByPosition) {
                                if (value.isNotEmpty()
                                ) {
                                    campaignMap[key] = value
                                }
                            }

                            val flatCampaigns2 = ArrayList<Campaign>()
                            for ((_, value) in campaignMap) {
                                flatCampaigns2.addAll(value)
                            }
                            flatCampaigns2
                        }
                        if (candidateCampaigns.isNullOrEmpty()) {
                            taskContext.sdkInstance.logger.log(
                                message = LogNoCampaignList(taskContext)
                            )
                        } else {
                            // Holds the chosen campaign so the steps after the synchronized block
                            // can read it.
                            val targetSite = Ref.ObjectRef<Campaign>()
                            // The same key is used for every eligibility check and for registering
                            // the chosen position.
                            val syncKey: String = CampaignSyncHelper.currentKey()

                            val lockObject: Any = CampaignSyncHelper.lock

                            // Filtering, selection, marking the id as processing and registering
                            // the position form one step with respect to any other run of this
                            // branch, since all runs take the same lock.
                            synchronized(lockObject) {
                                taskContext.sdkInstance.logger.log(
                                    message = LogCheckingCampaigns(taskContext)
                                )
                                val validCampaigns: MutableList<Campaign> = mutableListOf()
                                for (campaign: Campaign in candidateCampaigns) {
                                    if (taskContext.isEligible(campaign, campaignHandler, syncKey)) {
                                        validCampaigns.add(campaign)
                                    }
                                }
                                if (validCampaigns.isEmpty()) {
                                    taskContext.sdkInstance.logger.log(
                                        message = LogNoEligibleCampaigns(taskContext)
                                    )
                                    // This return leaves run entirely; the lock is released on the
                                    // way out and nothing has been marked yet.
                                    return
                                }
                                val result: Campaign = taskContext.selectCampaign(validCampaigns) ?: return

                                targetSite.element = result
                                // A campaign without a position ends the task before its id is
                                // marked or its position registered, so the catch has nothing to
                                // release.
                                val position = result.meta.position ?: return
                                // Both locals are set before the id is added, so a failure from
                                // here on lets the catch release this position and id.
                                lockedPosition = position
                                val selectedCampaignId = result.meta.campaignId
                                campaignId = selectedCampaignId
                                campaignHandler.processingCampaignIds.add(selectedCampaignId)

                                CampaignSyncHelper.registerPosition(position, syncKey)
                                taskContext.sdkInstance.logger.log(
                                    message = LogCampaignSynced(taskContext)
                                )
                            }
                            taskContext.sdkInstance.logger.log(
                                message = LogCampaignCandidate(taskContext, targetSite)
                            )
                            // A null payload ends the task after removing the chosen id from the
                            // processing set.
                            when (val payloadInfo =
                                taskContext.buildPayload(targetSite.element, null)) {
                                null -> {
                                    val candidateId = targetSite.element.meta.campaignId
                                    campaignHandler.processingCampaignIds.remove(candidateId)
                                }

                                else -> {
                                    val sdkInstanceA = taskContext.sdkInstance

                                    // The controller is prepared before either display path.
                                    InAppModuleHelper.getController(sdkInstanceA).prepare(taskContext.context)

                                    // Delegated campaigns go through the controller's
                                    // showCampaign, and all others go straight to the task
                                    // context's displayer.
                                    if (CampaignUtils.shouldDelegate(targetSite.element)) {
                                        InAppModuleHelper.getController(taskContext.sdkInstance).showCampaign(
                                            taskContext.context,
                                            targetSite.element,
                                            payloadInfo,
                                            null
                                        )
                                    } else {
                                        taskContext.controller.displayer.display(
                                            taskContext.context,
                                            targetSite.element,
                                            payloadInfo
                                        )
                                    }
                                }
                            }

                        }
                    }
                }
                catch (throwable: Throwable) {
                    // The failure is logged at level 1 with the throwable. The position is then
                    // released only when a campaign was chosen under the lock, which both locals
                    // being non-null shows.
                    taskContext.sdkInstance.logger.log(
                        1, throwable,
                        message = LogTaskFailure(taskContext)
                    )

                    val position = lockedPosition
                    val id = campaignId
                    if (position != null && id != null) {
                        CampaignUtils.releasePosition(taskContext.sdkInstance, position, id)
                    }
                }
            }
			7 -> {
			    val context = argument1 as Context
                val testManager = argument2 as InAppTestManager
                val testInAppCampaignData = argument3 as TestCampaignData
                val sdkInstance: SdkInstance = testManager.sdkInstance
                val campaignId: String = testInAppCampaignData.campaignId
                val operationTag = "INAPP_SHOW_TEST_INAPP_TASK"
                val operation = ShowTestInAppAction(context, sdkInstance, campaignId)
                // Display of the test campaign is handed to the SDK instance's task handler as a
                // task tagged with operationTag, rather than run in this branch.
                sdkInstance.taskHandler.submit(
                    SdkTask(
                        operationTag,
                        true,
                        operation
                    )
                )
            }
			else -> {
                // The element type is not checked here. A wrong element would fail when the loop
                // reads it, inside the outer try, ending the loop with the token failure log.
                val listeners = argument1 as Set<TokenListener>
                val token = argument2 as String
                val pushService = argument3 as PushPlatform
                try {
                    for (listener in listeners) {
                        // The inner try logs a single listener's failure and moves on, so the
                        // remaining listeners still get the token.
                        try {
                            listener.pushTokenGenerated(token, pushService)
                        } catch (all: Throwable) {
                            Logger.print(1, all, message = PushListenerLogMessage.INSTANCE)
                        }
                    }
                } catch (all: Throwable) {
                    Logger.print(1, all, message = PushTokenLogMessage.INSTANCE)
                }
            }
		}
	}
}
