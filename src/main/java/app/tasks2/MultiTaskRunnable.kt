/*
 * Dispatches one of thirteen deferred jobs, selected by caseId, against a single held target. Ids
 * 0 to 11 have their own branch, and any other value runs the countdown tick. Each branch casts
 * target to the type it needs, so the id and the object must be paired correctly at construction.
 * Several branches just forward to a method on the target. Others drive back navigation, animation
 * rendering, item cleanup, campaign re-evaluation on context change and a minutes-and-seconds
 * timer.
 */
package app.tasks2

import actionbar.OverflowActionBar
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.appcompat.widget.Toolbar
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.profileinstaller.c_2
import animation.AnimatedDrawable
import campaigns.CampaignCheckMessage
import campaigns.CampaignMatchMessage
import campaigns.CampaignProvider
import campaigns.ContextChangeHandler
import app.api.ContextHolder
import campaigns.ContextRules
import campaigns.HandlerErrorMessage
import campaigns.HandlerStartMessage
import campaigns.MissingContextMessage
import com.google.firebase.perf.transport.TransportManager
import app.common.CountdownTimer
import executors.DirectExecutor
import items.TrackedItem
import java.util.ArrayList
import java.util.concurrent.Semaphore
import logging.Logger
import app.resource.ApiResponse
import network.ResponseHandler
import network.ResponseStatus
import registry.ItemRegistry
import repository.CampaignCache
import sessions.DefaultSessionSource
import sessions.SessionController
import sessions.SessionSource
import storage.IndexedRunnable
import storage.StorageCallback
import utils.CampaignUtils
import utils.ItemUtils

class MultiTaskRunnable(

    private val target: Any,
    private val caseId: Int

) : Runnable {

    override fun run() {
        when (caseId) {

            0 -> {
                val this0 = target as HostActivity

                // Back navigation can collide with saved state or a detached fragment host. These
                // two failures, recognised by their exact messages, are swallowed, and any other
                // exception of the same type is rethrown.
                try {
                    HostActivity.onBackPressedInternal(this0)
                } catch (e: IllegalStateException) {
                    if (e.message != "Can not perform this action after onSaveInstanceState") {
                        throw e
                    }

                } catch (e: NullPointerException) {
                    if (e.message != "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference") {
                        throw e
                    }

                }
            }

            1 -> {
                val this0 = target as Toolbar
                this0.n()
            }

            2 -> {
                val this0 = target as DashMediaSource
                this0.y()
            }

            3 -> {
                val this0 = target as OverflowActionBar
                this0.revealAnimator.start()
            }

            4 -> {
                val context = target as Context
                c_2.b(
                    context,
                    DirectExecutor(),
                    c_2.a,
                    false
                )
            }

            5 -> {
                target as StorageCallback
                // This task always fails
                throw NullPointerException()
            }

            6 -> {
                val this0 = target as AnimatedDrawable
                // The semaphore is held while the layer's progress is set from the animator, and
                // it is released in finally.
                val semaphore: Semaphore = this0.renderSemaphore
                val layer = this0.rootLayer
                if (layer != null) {
                    try {
                        semaphore.acquire()
                        layer.setProgress(this0.animator.currentProgress())

                        // The main-thread handler and its invalidate task are created on first
                        // need and reused for later posts.
                        if (AnimatedDrawable.invalidateOnMain && this0.asyncUpdates) {
                            if (this0.mainHandler == null) {
                                this0.mainHandler = Handler(Looper.getMainLooper())
                                this0.invalidateTask = IndexedRunnable(this0, 2)
                            }

                            this0.mainHandler.post(this0.invalidateTask)
                        }
                    } catch (e: InterruptedException) {

                    } finally {
                        semaphore.release()
                    }
                }
            }

            7 -> {
                val registry = target as ItemRegistry
                // Each list is locked separately. Active items are released but stay in their
                // list, while pending items are released and then the list is emptied.
                synchronized(registry.activeItems) {
                    for (item in registry.activeItems as ArrayList<TrackedItem>) {
                        ItemUtils.release(item)
                    }
                }
                synchronized(registry.pendingItems) {
                    for (item in registry.pendingItems as ArrayList<TrackedItem>) {
                        ItemUtils.release(item)
                    }
                    registry.pendingItems.clear()
                }
            }

            8 -> {
                val transportManager = target as TransportManager
                TransportManager.e(transportManager)
            }

            9 -> {
                val this0 = target as ContextChangeHandler
                val sdkInstance = this0.sdkInstance

                try {
                    Logger.log(
                        sdkInstance.logger,
                        0,
                        null,
                        null,
                        HandlerStartMessage(this0),
                        7
                    )

                    // Without an application context nothing can be evaluated, so the run logs the
                    // problem and stops.
                    val context = ContextHolder.getAppContext()?.applicationContext
                    if (context == null) {
                        Logger.log(
                            sdkInstance.logger,
                            0,
                            null,
                            null,
                            MissingContextMessage(this0),
                            7
                        )
                        return
                    }

                    val actions =
                        CampaignCache.getCampaignsById(sdkInstance)

                    val remoteConfig =
                        CampaignProvider.getRepository(context, sdkInstance)

                    // Keeps only the cached campaigns the repository still returns, then only
                    // those whose trigger lists at least one context.
                    val completedMigrations =
                        actions.mapNotNull { (actionId, _) ->
                            remoteConfig.getCampaign(actionId)
                        }
                    val migrationsToRun = completedMigrations.filter { action ->
                        !action.meta.trigger.condition.contexts.isNullOrEmpty()
                    }

                    for (migration in migrationsToRun) {
                        Logger.log(
                            sdkInstance.logger,
                            0,
                            null,
                            null,
                            CampaignCheckMessage(this0, migration),
                            7
                        )

                        // Campaigns whose contexts match the currently active contexts are left
                        // untouched; only non-matching ones go further.
                        if (ContextRules.matchesContexts(
                                sdkInstance,
                                CampaignProvider.getCache(sdkInstance).activeContexts,
                                migration.meta.trigger.condition.contexts
                            )
                        ) {
                            continue
                        }

                        val oldAction = actions[migration.meta.campaignId]
                        if (oldAction != null) {
                            Logger.log(
                                sdkInstance.logger,
                                0,
                                null,
                                null,
                                CampaignMatchMessage(this0, oldAction),
                                7
                            )

                            // The cached campaign's status is tracked as a context change only
                            // when the evaluator finds it eligible.
                            val shouldReconfigureOnChange = this0.evaluator.isEligible(
                                context,
                                null,
                                oldAction
                            )

                            if (shouldReconfigureOnChange) {
                                CampaignUtils.trackStatus(
                                    context,
                                    sdkInstance,
                                    oldAction,
                                    "context_change"
                                )
                            }
                        }
                    }
                } catch (t: Throwable) {
                    // Any failure in the pass, Errors included, is logged here instead of
                    // propagating to the thread that runs this task.
                    Logger.log(
                        sdkInstance.logger,
                        1,
                        t,
                        null,
                        HandlerErrorMessage(this0),
                        4
                    )
                }
            }

            10 -> {
                // Subscribes a fresh callback from the outer controller; the source must be a
                // DefaultSessionSource or the cast throws.
                val controller = (target as SessionController.StartTask).`this$0`
                val source: SessionSource = controller.source
                val callback = controller.Callback()
                (source as DefaultSessionSource).subscribe(callback)
            }

            11 -> {
                val this0 = target as ResponseHandler

                // Reports a success response with status 200 and null bodies.
                this0.onResponse(ApiResponse(ResponseStatus.SUCCESS, null, null, 200))
            }

            else -> {
                val this0 = target as CountdownTimer

                // Seconds are decremented first, then completion is checked, then a minute is
                // borrowed. Example: 2:00 becomes 2:-1 and then 1:59, while 0:01 becomes 0:00,
                // which fires the finish callback and removes further ticks.
                this0.seconds -= 1
                val secPart = this0.seconds
                val minPart = this0.minutes

                if (minPart == 0L && secPart == 0L) {
                    this0.listener.onTimerFinished()
                    this0.finished = true
                    this0.handler.removeCallbacks(this0.tickRunnable)
                }


                // When minutes are 0, negative seconds are left as they are.
                if (this0.seconds < 0 && this0.minutes > 0) {
                    this0.seconds = 59
                    this0.minutes -= 1
                }

                // The display refreshes on every tick, including the final one.
                this0.updateDisplay()
            }
        }
    }
}
