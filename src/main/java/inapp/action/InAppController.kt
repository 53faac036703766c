/*
 * Runs in-app campaign display for one SDK instance. Requests to show an in-app or a nudge first
 * check that the SDK is initialised, that in-app is enabled and that meta is synced. While meta is
 * unsynced, requests are parked as pending flags or queued positions, and `onSyncSuccess` replays
 * them once `syncMeta` has fetched fresh meta. When a campaign is shown, `onInAppShown` records it
 * in `ViewStore`, queues tracking and state-update tasks, and notifies listeners on the main
 * thread. Delayed campaigns are scheduled on a shared executor and kept in the module state so
 * they can be cancelled later. Test in-app sessions are read from storage, expire after an hour,
 * and are flushed by their own single-thread scheduler.
 */
package inapp.action

import logging.Logger
import app.messaging.model.ModalPosition as InAppPosition
import app.utils.CoreUtils
import app.utils.IntentUtils
import core.EventProperties
import inapp.InAppHelperTag as InAppHelper
import inapp.ShowInAppNotInitialisedAlt
import inapp.campaign.Campaign as ScheduledCampaign
import inapp.model.InAppConfigMeta
import inapp.model.NonIntrusiveInAppConfigMeta
import inapp.model.PushInAppConfigMeta
import inapp.testinapp.TestInAppEvent
import sdkcore.SdkFacade
import sdkmodel.SdkInstance
import sdkregistry.SdkInstanceRegistry
import sdktask.SdkTask
import inapp.model.DisplayDecision
import inapp.model.ImpressionType
import inapp.model.SessionTerminationMeta
import inapp.model.SessionTerminationType
import inapp.model.ShownEvent
import app.registry.CampaignPayload
import app.registry.InAppCampaignPayload
import app.registry.PushCampaignPayload
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import com.moengage.core.internal.exception.NetworkRequestDisabledException
import com.moengage.core.internal.exception.NetworkRequestFailedException
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * Handles showing, scheduling and syncing of in-app campaigns and test in-app sessions
 * for an SDK instance.
 */
internal class InAppController(private val sdkInstance: SdkInstance) {

  val cacheHelper: NudgeCache = NudgeCache(sdkInstance)
  /**
   * Published in `onSyncSuccess` only after the pending show, self-handled and nudge work has been
   * replayed and test events flushed.
   */
  val stateHolder = SdkInstanceObservable()

  /**
   * Guards only the bulk cancel in `cancelScheduledCampaigns`. A direct `cancelScheduledInApp`
   * call does not take this lock.
   */
  private val lock = Any()

  private var scheduledExecutor: ScheduledExecutorService? = null

  /**
   * Handles an in-app campaign being shown.
   *
   * @param activity Current activity instance.
   * @param payload Campaign object to act on.
   */
  internal fun onInAppShown(activity: Activity, payload: CampaignPayload) {
    sdkInstance.logger.log {
      "$TAG onInAppShown() : ${payload.campaignId()}"
    }

    val context = activity.applicationContext
    // Creates the shared `InAppViewStoreHandler` lazily with double-checked locking on its class.
    // The second null check inside `synchronized` stops two racing threads from each installing
    // their own instance.
    val viewStoreHandler = InAppViewStoreHandler.instance ?: synchronized(InAppViewStoreHandler::class.java) {
      (InAppViewStoreHandler.instance ?: InAppViewStoreHandler()).also { InAppViewStoreHandler.instance = it }
    }
    try {
      sdkInstance.logger.log(LogCampaignShow(viewStoreHandler, payload))
      /**
       * Build the config meta of the shown campaign.
       */
      val inAppMeta = if (payload is InAppCampaignPayload) {
        payload.run {
          // The `"NON_INTRUSIVE"` campaign type picks the meta subclass that also carries
          // `isPrimaryContainer`. Every other in-app type gets the base `InAppConfigMeta`.
          if (payload.campaignType() == "NON_INTRUSIVE") {
            NonIntrusiveInAppConfigMeta(
              campaignId = campaignId(),
              campaignNameWithDelimiters = campaignNameWithDelimiters(),
              campaignName = campaignName(),
              isPrimaryContainer = isPrimaryContainer,
              campaignDeliveryType = deliveryTypeOf(),
              campaignType = campaignType(),
              inAppCampaignContext = campaignContext(),
              campaignContextJson = contextOf(),
              inAppDelayObj = inAppDelayObj,
              appId = sdkInstance.appConfig.appId
            )
          } else {
            InAppConfigMeta(
              campaignId = campaignId(),
              campaignNameWithDelimiters = campaignNameWithDelimiters(),
              campaignName = campaignName(),
              campaignDeliveryType = deliveryTypeOf(),
              campaignType = campaignType(),
              inAppCampaignContext = campaignContext(),
              campaignContextJson = contextOf(),
              inAppDelayObj = inAppDelayObj,
              appId = sdkInstance.appConfig.appId
            )
          }
        }
      } else if (payload is PushCampaignPayload) {
        // A push payload is wrapped whole rather than copied field by field.
        PushInAppConfigMeta(payload, sdkInstance.appConfig.appId)
      } else {
        // Caught by the catch below, which clears `ViewStore`. Event tracking further down still
        // runs for this payload.
        throw ClassCastException("Can't convert provided CampaignPayload to InAppConfigMeta")
      }

      /**
       * Non-intrusive campaigns are kept in a list, any other campaign is the current one.
       */
      if (inAppMeta is NonIntrusiveInAppConfigMeta) {
        // Non-intrusive metas are appended, so earlier entries stay in the list, whereas
        // `ViewStore.current` holds a single campaign and is overwritten.
        ViewStore.nonIntrusiveList.add(inAppMeta)
      } else {
        ViewStore.current = inAppMeta
      }
    } catch (e: Throwable) {
      sdkInstance.logger.log(
        LogLevel.ERROR, e, LogCampaignShowError(viewStoreHandler)
      )
      // On any failure both slots are reset, which drops every non-intrusive entry, not just this
      // campaign's, so no partial record of the failed show remains.
      ViewStore.current = null
      ViewStore.nonIntrusiveList.clear()
    }

    // Track the in-app shown event.
    val properties = EventProperties()
    // The campaign id, name and context become event attributes, so the shown event can be matched
    // to its campaign.
    addAttributesToProperties(properties, payload.campaignId(), payload.campaignName(), payload.campaignContext())
    properties.isInteractive = false
    // The shown event is tracked through the instance registered under this app id. If none is
    // registered, tracking is skipped but the rest of the method still runs.
    val trackingInstance = SdkInstanceRegistry.getInstance(sdkInstance.appConfig.appId)
    if (trackingInstance != null) {
      trackingInstance.taskHandler.execute(
        SdkTask(
          taskTag = "TRACK_EVENT",
          isDataTrackingTask = false,
          runnable = TrackEventTask(trackingInstance, context, "MOE_IN_APP_SHOWN", properties)
        )
      )
    }

    /**
     * Track a test in-app shown event if the campaign belongs to the active test session.
     */
    if (InAppModuleHelper.getState(sdkInstance).testSession?.campaignId == payload.campaignId()) {
      // Reached only when a test session is active and targets this exact campaign. A null test
      // session gives null, which never equals a campaign id.
      sdkInstance.logger.log(TestInAppShownData(payload.campaignId()))
      val testInAppEvent =
        TestInAppEvent("TEST_INAPP_SHOWN", getCurrentState(sdkInstance))
      sdkInstance.logger.log(TestInAppEventLog(testInAppEvent))
      InAppModuleHelper.getDataManager(sdkInstance).addEvent(testInAppEvent)
    }

    // Campaign state is updated asynchronously on this instance's task handler with
    // `ShownEvent.SHOWN`.
    sdkInstance.taskHandler.execute(
      SdkTask(
        taskTag = "INAPP_UPDATE_CAMPAIGN_STATE_TASK",
        isDataTrackingTask = false,
        runnable = InAppUpdateCampaignStateTask(
          context = context,
          sdkInstance = sdkInstance,
          updateType = ShownEvent.SHOWN,
          campaignId = payload.campaignId()
        )
      )
    )
    // Builds the listener meta with the same type rules as above. This `throw` sits outside any
    // try, so an unsupported payload type reaches the caller after the tracking tasks are already
    // queued.
    val campaignInfo = when (payload) {
      is InAppCampaignPayload -> {
        payload.run {
          if (payload.campaignType() == "NON_INTRUSIVE") {
            NonIntrusiveInAppConfigMeta(
              appId = sdkInstance.appConfig.appId,
              campaignId = campaignId(),
              campaignNameWithDelimiters = campaignNameWithDelimiters(),
              campaignName = campaignName(),
              isPrimaryContainer = isPrimaryContainer,
              campaignDeliveryType = deliveryTypeOf(),
              campaignType = campaignType(),
              inAppCampaignContext = campaignContext(),
              campaignContextJson = contextOf(),
              inAppDelayObj = inAppDelayObj
            )
          } else {
            InAppConfigMeta(
              appId = sdkInstance.appConfig.appId,
              campaignId = campaignId(),
              campaignNameWithDelimiters = campaignNameWithDelimiters(),
              campaignName = campaignName(),
              campaignDeliveryType = deliveryTypeOf(),
              campaignType = campaignType(),
              inAppCampaignContext = campaignContext(),
              campaignContextJson = contextOf(),
              inAppDelayObj = inAppDelayObj
            )
          }
        }
      }
      is PushCampaignPayload -> {
        PushInAppConfigMeta(campaignPayload = payload, appId = sdkInstance.appConfig.appId)
      }
      else -> {
        throw ClassCastException("Can't convert provided CampaignPayload to InAppConfigMeta")
      }
    }

    // Listeners hear `SHOWN` only after the tracking and state-update tasks have been handed to
    // their task handlers.
    notifyLifecycleChange(
      campaignInfoHolder = campaignInfo,
      lifecycleType = ImpressionType.SHOWN
    )
  }

  /**
   * Cancel a scheduled in-app campaign and update its status in the meta.
   *
   * @param inAppId Id of the scheduled campaign.
   */
  fun cancelScheduledInApp(inAppId: String) {
    try {
      // An id with no scheduled entry returns silently. The entry itself is not removed here;
      // `cancelScheduledCampaigns` clears the whole map.
      val delayedInAppData =
        InAppModuleHelper.getState(sdkInstance).scheduledCampaigns[inAppId] ?: return
      val scheduledFuture = delayedInAppData.scheduledFuture

      sdkInstance.logger.log {
        "$TAG cancelScheduledCampaign(): Will try to cancel delayed in-app task for campaignId: " +
          delayedInAppData.payload.campaignId()
      }
      // `cancel(true)` interrupts the delayed task if it has already started. `isCancelled` is
      // true only when the cancel took effect, so a task that already completed records no
      // decision.
      scheduledFuture.cancel(true)
      if (scheduledFuture.isCancelled) {
        // Stores `CANCELLED_BEFORE_DELAY` so the campaign's outcome reflects that it never reached
        // display.
        InAppModuleHelper.getRepository(sdkInstance)
          .markDisplayDecision(
            campaignPayload = delayedInAppData.payload,
            displayDecision = DisplayDecision.CANCELLED_BEFORE_DELAY
          )
        sdkInstance.logger.log {
          "$TAG cancelScheduledCampaign(): Successfully cancelled delayed in-app task for campaignId: " +
            delayedInAppData.payload.campaignId()
        }
      }
    } catch (e: Throwable) {
      sdkInstance.logger.log(LogLevel.ERROR, e) {
        "$TAG cancelScheduledCampaign(): "
      }
    }
  }

  /**
   * Entry point for cancelling all the scheduled in-app campaigns.
   */
  fun cancelScheduledCampaigns() {
    synchronized(lock) {
      try {
        sdkInstance.logger.log {
          "$TAG cancelScheduledCampaigns(): will try to cancel the scheduled in-app campaigns"
        }
        // Each entry is cancelled individually, and the `finally` clears the map even if a cancel
        // throws. Entries whose futures could not be cancelled are dropped as well.
        for (inAppPair in InAppModuleHelper.getState(sdkInstance).scheduledCampaigns) {
          /** Attempt to cancel an in-app campaign */
          cancelScheduledInApp(inAppPair.key)
        }
      } catch (e: Throwable) {
        sdkInstance.logger.log(LogLevel.ERROR, e) {
          "$TAG cancelScheduledCampaigns():"
        }
      } finally {
        /** Once we have tried all the scheduled cancels, clean the cache */
        InAppModuleHelper.getState(sdkInstance).scheduledCampaigns.clear()
      }
    }
  }

  /**
   * Test in-app session to start once the current one is terminated.
   */
  private var testSession: TestInAppSession? = null

  /**
   * Whether the in-app meta has been synced.
   */
  private var isSynced = false

  /**
   * Whether a test in-app session termination is in progress.
   */
  private var isSessionTerminating = false

  /**
   * Executor for the periodic test in-app flush.
   */
  private var flushExecutor: ScheduledExecutorService? = null

  /**
   * Submits a task to check and show trigger based in-apps for the given input.
   */
  fun checkAndShowTriggerBasedInApp(context: Context, inputMap: LinkedHashMap<Any, Any>) {
    try {
      sdkInstance.logger.log(CheckAndShowTriggerLog(this, inputMap))

      val appContext = IntentUtils.getAppContext(context)
      InAppModuleHelper.getState(sdkInstance)
      // Evaluation runs later on the task handler, and this method returns at once. The catch only
      // covers building and submitting the task, not errors inside `ActionRunnable`.
      sdkInstance.taskHandler.submit(
        SdkTask(
          taskTag = "INAPP_CHECK_AND_SHOW_TRIGGER_BASED_TASK",
          isDataTrackingTask = false,
          runnable = ActionRunnable(
            context = appContext,
            sdkInstance = sdkInstance,
            inputMap = inputMap
          )
        )
      )
    } catch (e: Throwable) {
      sdkInstance.logger.log(LogLevel.ERROR, e, CheckAndShowTriggerErrorLog(this))
    }
  }

  /**
   * Handle the test InApp session if a test session is active and call
   * schedulePeriodicFlushIfRequired() for the session.
   */
  @Synchronized
  fun handleTestInAppSession(context: Context) {
    // `@Synchronized` shares this controller's monitor with `syncMeta`, so reading the test
    // session and syncing meta never interleave on one controller.
    sdkInstance.logger.log {
      "$TAG handleTestInAppSession() : Check test InApp session if exists"
    }
    val localStorageHelper = InAppModuleHelper.getStorage(context, sdkInstance)
    // `return run { ... }` logs and leaves the method when storage holds no test session.
    val strSession = localStorageHelper.readTestSession() ?: return run {
      sdkInstance.logger.log {
        "$TAG handleTestInAppSession() : Test InApp session not available, returning"
      }
    }
    // A session expires more than 3,600,000 ms (60 minutes) after its timestamp. A session stamped
    // at t and checked at t+3,600,001 ms is expired; at exactly t+3,600,000 ms it is still valid.
    if (System.currentTimeMillis() - strSession.timestamp > 3600000L) {
      sdkInstance.logger.log {
        "$TAG handleTestInAppSession(): Test InApp Session Expired, terminating the session"
      }
      // Expiry hands off to termination and returns before the session is cached or flushing is
      // scheduled.
      onSessionExpired(context)
      return
    }

    // The session must be in module state before flushing starts, so that test events added later
    // carry this session.
    InAppModuleHelper.getState(sdkInstance).testSession = strSession
    schedulePeriodicFlushIfRequired(context)

    sdkInstance.logger.log {
      "$TAG handleTestInAppSession() : Test InApp session Updated to Cache"
    }
  }

  /**
   * Notify all interested listeners of InApp lifecycle events.
   *
   * @param campaignInfoHolder The config meta of the campaign.
   * @param lifecycleType Lifecycle event denoting the current state.
   */
  fun notifyLifecycleChange(
          campaignInfoHolder: InAppConfigMeta,
          lifecycleType: ImpressionType
  ) {
    sdkInstance.logger.log {
      "$TAG notifyLifecycleChange() : Will try to notify listeners, campaignId: ${campaignInfoHolder.campaignId}, lifecycle event: $lifecycleType"
    }

    // Without a current activity no listener is called at all, not even the ones that would only
    // need the campaign data.
    val activity = CurrentActivityHolder.currentActivity
    if (activity == null) {
      sdkInstance.logger.log(
              LogLevel.ERROR
      ) { "$TAG notifyLifecycleChange() : Cannot notify listeners, activity instance is null" }
      return
    }

    // Only the context, id and name of the meta reach the listener data. Delivery type, delay and
    // type are left out.
    val campaignInfo =
      CampaignInfo(
        campaignContext = campaignInfoHolder.campaignContext,
        campaignId = campaignInfoHolder.campaignId,
        campaignName = campaignInfoHolder.campaignName
      )
    // Prepare the intermediate data to be sent to the listeners.
    val listenerEvent =
      ListenerEvent(activity, CampaignData(campaignInfo, IntentUtils.accountMeta(sdkInstance)))
    sdkInstance.logger.log {
      "$TAG notifyLifecycleChange() : Notifying Listener with data: $listenerEvent"
    }
    // Each listener gets its own post to the main thread. Lifecycle types other than `DISMISS` and
    // `SHOWN` post a no-op.
    for (listener in InAppModuleHelper.getState(sdkInstance).listeners) {
      // Listeners are notified on the main thread.
      IntentUtils.postOnMain {
        when (lifecycleType) {
          ImpressionType.DISMISS -> listener.onDismiss()
          ImpressionType.SHOWN -> listener.onShown()
          else -> {}
        }
      }
    }
  }

  /**
   * Handle various call backs once the SDK has been initialised.
   *
   * @param context Context object
   */
  fun onSyncSuccess(context: Context) {
    sdkInstance.logger.log { "$TAG onSyncSuccess() : " }
    // Set before the pending work is replayed, so the show and nudge calls made below see sync as
    // done and submit instead of re-queuing.
    isSynced = true
    if (showInAppPending) {
      sdkInstance.logger.log {
        "$TAG onSyncSuccess() : Processing pending showInApp()"
      }
      showInAppPending = false
      // Same double-checked lazy singleton pattern as the view store handler, used here for
      // `InAppHelper`.
      val inAppHelper = InAppHelper.instance ?: synchronized(InAppHelper::class.java) {
        (InAppHelper.instance ?: InAppHelper()).also { InAppHelper.instance = it }
      }
      // The pending show goes through the controller of the instance registered under this app id.
      // If none is registered, only a not-initialised message is printed.
      val isInitialisedSdkInstance =
        SdkInstanceRegistry.getInstance(sdkInstance.appConfig.appId)
      if (isInitialisedSdkInstance == null) {
        Logger.print(messageBuilder = ShowInAppNotInitialisedAlt(inAppHelper))
      } else {
        InAppModuleHelper.getController(isInitialisedSdkInstance).showInAppIfPossible(context)
      }
    }
    if (selfHandledPending) {
      sdkInstance.logger.log {
        "$TAG onSyncSuccess() : Processing pending getSelfHandledInApp()"
      }

      selfHandledPending = false
      // The self-handled request is held through a `WeakReference`. If it has already been
      // collected, `get()` returns null and nothing is dispatched.
      val selfHandledMessage =
        InAppModuleHelper.getState(sdkInstance).selfHandledMessage.get()
      if (selfHandledMessage != null) {
        sdkInstance.logger.log(SelfHandledPendingLog(this))
        // Dispatch happens only while in-app is enabled. The reference is cleared afterwards
        // either way, so a request is replayed at most once.
        if (InAppModuleHelper.getStorage(context, sdkInstance).isInAppEnabled()) {
          if (!isSynced) {
            sdkInstance.logger.log(SelfHandledPendingWaitLog(this))
            selfHandledPending = true
            InAppModuleHelper.getState(sdkInstance).selfHandledMessage =
              WeakReference(selfHandledMessage)
          } else {
            // `DispatchTask` receives the app context rather than the caller's context and runs as
            // a data-tracking task.
            sdkInstance.taskHandler.submit(
              SdkTask(
                taskTag = "INAPP_SHOW_SELF_HANDLED_TASk",
                isDataTrackingTask = true,
                runnable = DispatchTask(
                  context = IntentUtils.getAppContext(context),
                  sdkInstance = sdkInstance,
                  data = selfHandledMessage
                )
              )
            )
          }
        }
        InAppModuleHelper.getState(sdkInstance).selfHandledMessage.clear()
      }
    }
    // Only one queued nudge position is handled per sync success; see `processPendingNudgeCalls`.
    if (nudgeCallPending) {
      nudgeCallPending = false
      processPendingNudgeCalls(context)
    }

    /** Notify all interested parties if there are any states we want to propagate */
    stateHolder.publishSdkInstance(sdkInstance)
    // Flushes test in-app events, including ones recorded while meta was unsynced.
    InAppModuleHelper.getDataManager(sdkInstance).flush()

    // Triggered campaigns that were waiting for sync are evaluated now. The list is cleared only
    // after evaluation succeeds, so a failure leaves them in place for the next sync.
    val triggeredHandler = InAppModuleHelper.getTriggeredHandler(context, sdkInstance)
    val handlerSdkInstance = triggeredHandler.sdkInstance
    handlerSdkInstance.logger.log(PendingCampaignsStartLog(triggeredHandler))
    val pendingCampaigns = triggeredHandler.pendingCampaigns
    try {
      if (pendingCampaigns.isNotEmpty()) {
        handlerSdkInstance.logger.log(PendingCampaignsMessage(triggeredHandler))
        triggeredHandler.onCampaignEvaluationSuccess(pendingCampaigns)
        pendingCampaigns.clear()
      }
    } catch (e:Throwable){
      handlerSdkInstance.logger.log(LogLevel.ERROR, e, PendingCampaignsEmptyMessage(triggeredHandler))
    }
  }

  /**
   * Takes the head of the queued nudge positions and shows it. Because `isSynced` is already true
   * when called from `onSyncSuccess`, `showNudgeIfPossible` submits the request rather than
   * queuing it again.
   */
  fun processPendingNudgeCalls(context: Context) {
    try {
      sdkInstance.logger.log(LogLevel.INFO) { "$TAG processPendingNudgeCalls() : " }
      val pendingNudgeCalls = InAppModuleHelper.getState(sdkInstance).pendingNudgeCalls
      if (pendingNudgeCalls.isEmpty()) return
      val position = pendingNudgeCalls[0]
      // `remove(position)` removes the first element equal to the head, which is the head itself,
      // so the queue shrinks by one.
      pendingNudgeCalls.remove(position)
      sdkInstance.logger.log(LogLevel.INFO) {
        "$TAG processPendingNudgeCalls() :  will process for position: $position"
      }
      showNudgeIfPossible(context, position)
    } catch (t: Throwable) {
      sdkInstance.logger.log(LogLevel.ERROR, t) { "$TAG processPendingNudgeCalls() : " }
    }
  }

  /**
   * Flag to track a pending showInApp() request
   */
  private var showInAppPending = false

  /**
   * Flag to track a pending self-handled in-app request until sync is done.
   */
  private var selfHandledPending = false

  /**
   * Flag to track pending nudge calls until sync is done.
   */
  private var nudgeCallPending = false

  /**
   * Entry point for scheduling an in-app campaign post the configured in-app delay.
   */
  fun scheduleInApp(context: Context, campaign: ScheduledCampaign, campaignPayload: CampaignPayload, listener: SelfHandledListener?) {
    try {
      sdkInstance.logger.log {
        "$TAG scheduleInApp(): Try to schedule an in-app campaign for campaignId: ${campaignPayload.campaignId()} after delay: ${campaign.campaignMeta.displayControl.delay}"
      }

      // `DelayedInAppTask` runs on the shared in-app executor after the campaign's display-control
      // delay in seconds; a delay of 5 runs it about five seconds from now.
      val scheduledFuture = InAppExecutors.executor.schedule(
        DelayedInAppTask(
          inAppController = this,
          context = context,
          campaign = campaign,
          campaignPayload = campaignPayload,
          listener = listener
        ),
        /** Delay for the in-app in seconds */
        campaign.campaignMeta.displayControl.delay, TimeUnit.SECONDS
      )
      sdkInstance.logger.log {
        "$TAG scheduleInApp(): Add campaignId: ${campaignPayload.campaignId()} to scheduled in-app cache"
      }
      // Keyed by campaign id, so scheduling the same campaign again replaces the stored entry and
      // its future.
      InAppModuleHelper.getState(sdkInstance).scheduledCampaigns[campaignPayload.campaignId()] =
        DelayedInAppData(campaignPayload, scheduledFuture)
    } catch (e: Throwable) {
      sdkInstance.logger.log(LogLevel.ERROR, e) {
        "$TAG scheduleInApp(): Unable to schedule an in-app campaign for campaignId: ${campaignPayload.campaignId()}"
      }
    }
  }

  /**
   * Schedule a periodic task to flush test in-app session data.
   */
  fun schedulePeriodicFlushIfRequired(context: Context) {
    try {
      sdkInstance.logger.log { "$TAG schedulePeriodicFlushIfRequired() : " }

      // The task keeps a reference to this controller and the given context for every run.
      val timerTask = PeriodicFlushTask(context = context, inAppController = this)
      // With fixed-delay scheduling, the first flush runs 20 seconds after scheduling, and each
      // later one 20 seconds after the previous run finishes.
      val interval = 20L
      Logger.print { "$TAG schedulePeriodicFlushIfRequired() : Scheduling sync, time: $interval" }

      val currentExecutor = flushExecutor
      // A new single-thread executor is created only when none exists or the previous one was shut
      // down, as `shutDownPeriodicFlush` does. Otherwise the running executor is reused.
      if (currentExecutor == null || currentExecutor.isShutdown) {
        flushExecutor = Executors.newScheduledThreadPool(1)
      }

      flushExecutor?.scheduleWithFixedDelay(timerTask, interval, interval, TimeUnit.SECONDS)
    } catch (e: Throwable) {
      Logger.print(LogLevel.ERROR, e) {
        "$TAG schedulePeriodicFlushIfRequired() : "
      }
    }
  }

  /**
   * Shows an in-app on the current screen if possible.
   */
  fun showInAppIfPossible(context: Context) {
    try {
      val appContext = IntentUtils.getAppContext(context)
      sdkInstance.logger.log { "$TAG showInAppIfPossible() : " }

      // Before initialisation the request goes back to the task handler, behind the SDK's start
      // (the body of kind 12 of the R8-merged `app.splash.SplashDispatchTask`).
      val isSdkInitialised = SdkFacade.getCoreState(sdkInstance).status.isInitialised

      if (!isSdkInitialised) {
        sdkInstance.logger.log(
                LogLevel.INFO
        ) { "$TAG showInAppIfPossible() : Sdk Instance is not initialised. Cannot process showInApp()." }
        sdkInstance.taskHandler.executeRunnable { showInAppIfPossible(appContext) }
        return
      }

      /* Nothing to do if we have not current activity hence terminate immediately */
      val activity = CurrentActivityHolder.currentActivity
      if (activity == null) {
        sdkInstance.logger.log(
                LogLevel.ERROR
        ) { "$TAG showInAppIfPossible() : Cannot show in-app, activity is null" }
        return
      }

      // Once an orientation state is recorded, a request is refused when that state had a locked
      // screen or a specified orientation, and either the screen name or the requested orientation
      // now differs. For example, recorded ("A", portrait) and called on "A" in landscape is
      // refused; a recorded (null, `SCREEN_ORIENTATION_UNSPECIFIED`) never refuses.
      val lastOrientation = InAppModuleHelper.getState(sdkInstance).orientation
      val newOrientation = CurrentActivityHolder.currentScreenName
      val currentRequestedOrientation = getCurrentOrientation(activity)
      if (lastOrientation != null) {
        if ((lastOrientation.orientationLockedScreen != null || lastOrientation.screenOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) &&
          (lastOrientation.orientationLockedScreen != newOrientation || lastOrientation.screenOrientation != currentRequestedOrientation)
        ) {
          sdkInstance.logger.log {
            "$TAG showInAppIfPossible() :  showInApp() cannot processed, will be processed only when the current orientation is same as the orientation when the in-app show method was called for the first time on the current screen."
          }
          return
        }
      }

      sdkInstance.logger.log(ShowInAppLog)
      val testInAppEvent =
        TestInAppEvent("SHOW_INAPP_TRIGGERED", getCurrentState(sdkInstance))
      sdkInstance.logger.log(TestInAppEventLog(testInAppEvent))
      // The `"SHOW_INAPP_TRIGGERED"` test event is recorded before the visibility, enabled and
      // sync checks, so it is logged even when nothing is shown.
      InAppModuleHelper.getDataManager(sdkInstance).addEvent(testInAppEvent)

      // Records the current screen and orientation only after the gate passes; later calls compare
      // against this state.
      InAppModuleHelper.getState(sdkInstance).orientation = OrientationState(CurrentActivityHolder.currentScreenName, getCurrentOrientation(activity))
      // Only one in-app may be visible at a time, so this request is dropped rather than queued.
      if (CurrentActivityHolder.isInAppVisible) {
        sdkInstance.logger.log { "$TAG showInAppIfPossible() : Another in-app visible, cannot show campaign" }
        return
      }

      /** Nothing to do if in-app is disabled. */
      if (!InAppModuleHelper.getStorage(appContext, sdkInstance).isInAppEnabled()) {
        return
      }

      if (!isSynced) {
        sdkInstance.logger.log {
          "$TAG showInAppIfPossible() : InApp sync pending."
        }
        // Repeated calls before sync collapse into this single flag, which `onSyncSuccess` replays
        // once.
        showInAppPending = true
        return
      }

      sdkInstance.taskHandler.submit(
        SdkTask(
          taskTag = "INAPP_SHOW_TASK",
          runnable = ShowInAppTask(
            context = appContext,
            sdkInstance = sdkInstance
          ),
          isDataTrackingTask = true
        )
      )
    } catch (e: Throwable) {
      sdkInstance.logger.log(LogLevel.ERROR, e) {
        "$TAG showInAppIfPossible() : "
      }
    }
  }

  /**
   * Shows a nudge at the given position if possible.
   */
  fun showNudgeIfPossible(context: Context, inAppPosition: InAppPosition) {
    try {
      sdkInstance.logger.log {
        "$TAG showNudgeIfPossible() : Position: $inAppPosition"
      }

      val appContext = context.applicationContext
      val isSdkInitialised = SdkFacade.getCoreState(sdkInstance).status.isInitialised
      // Before initialisation the nudge request is handed to `ShowNudgeTask` with its position.
      if (!isSdkInitialised) {
        sdkInstance.logger.log(
                LogLevel.INFO
        ) { "$TAG showNudgeIfPossible() : Sdk Instance is not initialised. Cannot process showNudge()." }
        sdkInstance.taskHandler.executeRunnable(
          ShowNudgeTask(
                  context = appContext,
                  inAppController = this,
                  position = inAppPosition
          )
        )
        return
      }

      // The show-nudge trigger is tracked before the enabled check, so it is recorded even when
      // in-app is disabled.
      NudgeUtils.trackShowNudgeTriggered(sdkInstance, inAppPosition)

      /** Nothing to do if in-app is disabled. */
      if (!InAppModuleHelper.getStorage(appContext, sdkInstance).isInAppEnabled()) {
        return
      }

      if (!isSynced) {
        sdkInstance.logger.log {
          "$TAG showNudgeIfPossible() : InApp sync pending. Queueing the call, will be processed after sync is successful."
        }
        // Each unsynced call appends its position, duplicates included, while the flag only marks
        // that the queue needs draining.
        nudgeCallPending = true
        InAppModuleHelper.getState(sdkInstance).pendingNudgeCalls.add(inAppPosition)
        return
      }

      sdkInstance.logger.log {
        "$TAG showNudgeIfPossible() : will schedule a show nudge request."
      }
      // Nudge dispatch is submitted as a non-data-tracking task, unlike `ShowInAppTask`, which is
      // submitted as data tracking.
      sdkInstance.taskHandler.submit(
              SdkTask(
                      taskTag = "INAPP_SHOW_NUDGE_TASK",
                      runnable = DispatchRunnable(
                              context = appContext,
                              sdkInstance = sdkInstance,
                              position = inAppPosition
                      ),
                      isDataTrackingTask = false
              )
      )
    } catch (e: Throwable) {
      sdkInstance.logger.log(LogLevel.ERROR, e) {
        "$TAG showNudgeIfPossible() : "
      }
    }
  }

  /**
   * Shutdown the scheduled In App session periodic task.
   */
  fun shutDownPeriodicFlush() {
    sdkInstance.logger.log { "$TAG shutDownPeriodicFlush() : " }
    // Acts only on an executor that exists and is not already shut down. `shutdownNow` also
    // interrupts a flush in progress.
    if ((flushExecutor == null || flushExecutor?.isShutdown == true).not()) {
      sdkInstance.logger.log { "$TAG shutDownPeriodicFlush() : Shutting down scheduler." }
      flushExecutor?.shutdownNow()
    }
  }

  /**
   * Start a new test InApp session.
   */
  fun startNewSession(context: Context, strSession: TestInAppSession) {
    try {
      sdkInstance.logger.log {
        "$TAG startNewSession(): Starting New TestInApp Session $strSession"
      }
      // The copy takes a fresh timestamp, and that timestamp is what the one-hour expiry check in
      // `handleTestInAppSession` measures from.
      val session = TestInAppSession(
        campaignId = strSession.campaignId,
        campaignAttributes = strSession.campaignAttributes,
        timestamp = System.currentTimeMillis(),
        testInAppVersion = strSession.testInAppVersion
      )
      val localStorageHelper = InAppModuleHelper.getStorage(context, sdkInstance)
      // The session is persisted as JSON, so `handleTestInAppSession` can restore it later.
      localStorageHelper.localRepository.saveTestSession(session.toJson().toString())
      InAppModuleHelper.getState(sdkInstance).testSession = strSession

      // Tracked in this order: session started, then notification clicked.
      NudgeUtils.trackTestInAppEvent(
              sdkInstance,
              TestInAppEvent("TEST_INAPP_SESSION_STARTED", getCurrentState(sdkInstance))
      )
      NudgeUtils.trackTestInAppEvent(
              sdkInstance,
              TestInAppEvent("TEST_INAPP_NOTIFICATION_CLICKED", getCurrentState(sdkInstance))
      )
      schedulePeriodicFlushIfRequired(context)
      // Resetting `isSynced` makes `syncMeta` fetch regardless of the sync interval. Until that
      // sync succeeds, show and nudge requests are deferred.
      isSynced = false
      syncMeta(context)
      InAppModuleHelper.getDataManager(sdkInstance).flush()
      // Cleared after starting, so a later `onSessionTerminated` does not start the same session
      // again.
      testSession = null
      sdkInstance.logger.log {
        "$TAG startNewSession() : Test InApp Session Started for : ${session.campaignId}"
      }
    } catch (t: Throwable) {
      sdkInstance.logger.log(LogLevel.ERROR, t, StartNewSessionLog)
    }
  }

  /**
   * Clear the test InApp session data.
   */
  fun clearTestInAppSession(context: Context) {
    sdkInstance.logger.log {
      "$TAG clearTestInAppSession() : Clearing TestInApp Session Data"
    }
    // Clears both the in-memory session and its meta as well as storage, so
    // `handleTestInAppSession` later finds nothing to restore.
    val state = InAppModuleHelper.getState(sdkInstance)
    state.testSession = null
    state.testSessionMeta = null
    InAppModuleHelper.getStorage(context, sdkInstance).clearTestSession()
    sdkInstance.logger.log {
      "$TAG clearTestInAppSession() : Test InApp Session cleared"
    }
  }

  /**
   * Updates whether a session termination is in progress.
   */
  fun updateSessionTerminationInProgressState(value: Boolean) {
    sdkInstance.logger.log { "$TAG updateSessionTerminationInProgressState(): $value" }
    // Written here only; no method in this class reads `isSessionTerminating`.
    isSessionTerminating = value
  }

  /**
   * Called when the test InApp session is terminated.
   */
  fun onSessionTerminated(context: Context, sessionTerminationMeta: SessionTerminationMeta) {
    sdkInstance.logger.log {
      "$TAG onSessionTerminated(): TestInAppSession terminated: $sessionTerminationMeta"
    }
    // A new session starts only if one was stored in `testSession` while waiting for the current
    // one to end.
    testSession?.let {
      startNewSession(context, it)
    }
  }

  /**
   * Called when the test InApp session is expired.
   */
  fun onSessionExpired(context: Context) {
    sdkInstance.logger.log {
      "$TAG onSessionExpired(): Test InApp Session Expired, terminating the session"
    }

    // The flag is set before storage is read, so it stays true even when no stored session causes
    // an early return.
    updateSessionTerminationInProgressState(true)
    val testInAppSession = InAppModuleHelper.getStorage(context, sdkInstance).readTestSession() ?: return
    sdkInstance.logger.log {
      "$TAG onSessionExpired() : Terminating Test InApp Session "
    }
    // The timeout termination type is paired with the stored session, and the task is submitted to
    // run asynchronously.
    val terminationMeta = SessionTerminationMeta(SessionTerminationType.SESSION_TIMEOUT, testInAppSession)
    val task = createSessionTerminationTask(context, sdkInstance, terminationMeta)
    sdkInstance.taskHandler.submit(task)
    sdkInstance.logger.log {
      "$TAG onSessionExpired() : Test InApp Session Termination Task Executed "
    }
  }

  @Synchronized
  fun syncMeta(context: Context) {
    try {
      sdkInstance.logger.log { "$TAG syncMeta() : " }
      val localStorageHelper = InAppModuleHelper.getStorage(context, sdkInstance)
      val lastSyncTime = localStorageHelper.localRepository.getLastSyncTime()
      val currentTime = CoreUtils.currentTimeMillis()
      val dataSyncInterval = localStorageHelper.localRepository.getSyncInterval()
      // Skipped only if synced and `lastSyncTime + interval >= now`. With last sync 1000, interval
      // 900 and now 1800, 1900 ≥ 1800 skips; at now 2000 it fetches. When `isSynced` is false it
      // always fetches.
      if (isSynced && lastSyncTime + dataSyncInterval >= currentTime) {
        sdkInstance.logger.log { "$TAG syncMeta() : sync not required." }
        return
      }
      // If the fetch throws, the sync-time updates and `onSyncSuccess` are skipped, so pending
      // requests keep waiting.
      localStorageHelper.fetchMeta(
        appId = IntentUtils.getAppId(context),
        deviceType = IntentUtils.getDeviceType(context)
      )

      localStorageHelper.updateLastSync()
      localStorageHelper.saveSyncTime()
      val triggeredHandler = InAppModuleHelper.getTriggeredHandler(context, sdkInstance)
      // The triggered handler learns of the new meta before `onSyncSuccess` re-evaluates its
      // pending campaigns.
      triggeredHandler.onMetaSyncCompleted2()
      onSyncSuccess(context)
    } catch (t: Throwable) {
      // A failed request records a `"TEST_INAPP_META_SYNC_FAIL"` test event, a disabled account or
      // SDK is only logged, and any other error is logged with its throwable.
      when (t) {
        is NetworkRequestFailedException -> {
          sdkInstance.logger.log(LogLevel.ERROR, t) {
            "$TAG syncMeta() : Meta Sync API Failed"
          }
          val testInAppEvent = TestInAppEvent(
                  "TEST_INAPP_META_SYNC_FAIL",
                  getCurrentState(sdkInstance)
          )
          sdkInstance.logger.log(TestInAppEventLog(testInAppEvent))
          InAppModuleHelper.getDataManager(sdkInstance).addEvent(testInAppEvent)
        }

        is NetworkRequestDisabledException -> {
          sdkInstance.logger.log(LogLevel.ERROR) {
            "$TAG syncMeta() : Account or SDK Disabled."
          }
        }

        else -> {
          sdkInstance.logger.log(LogLevel.ERROR, t) {
            "$TAG syncMeta() : "
          }
        }
      }
    }
  }
}

/**
 * Prefix for every log line written by the controller.
 */
private const val TAG = "InApp_8.5.0_InAppController"
