/*
 * Keeps one user session per SDK instance and decides, on activity start, notification click and
 * each tracked event, whether to keep it, attach a traffic source to it, or replace it.
 * onActivityStart parses a source from the intent and hands it to updateSessionIfRequired, which
 * onNotificationClicked also calls directly. Replacing a session goes through
 * batchPreviousDataAndCreateNewSession: cancel the session scheduler, batch data with
 * USER_SESSION_EXPIRED, then create and store a new session. The in-memory currentSession is
 * loaded from the local repository at construction and written back to the repository after each
 * change; most of these paths hold the shared lock.
 */
package app.analytics.session

import android.content.Context
import core.SdkRegistry
import core.SessionUtils
import lifecycle.ActivityStartData
import model.PrimaryEvent
import sdkmodel.SdkInstance
import reports.SessionExpiredLogs
import reports.SessionScheduler
import reports.TriggerPoint
import tracking.Session
import tracking.TrafficSource
import utils.DateTimeUtils
import utils.IntentUtils
import java.util.Date
import java.util.UUID

class AnalyticsHandler(private val appContext: Context, private val sdkInstance: SdkInstance) {

    private val sessionUtils = SessionUtils()

    /**
     * Read once at construction; null when nothing is stored. After that only this class replaces
     * it, and every replacement or edit is stored back through the repository.
     */
    private var currentSession = SdkRegistry.getRepository(appContext, sdkInstance)
        .localRepository.getUserSession()

    /**
     * Set after the first start that passes the SDK and tracking checks, and never reset here, so
     * this instance handles app-open traffic only once.
     */
    private var appOpenProcessed = false

    /**
     * Held by updateSessionIfRequired, batchPreviousDataAndCreateNewSession and onEventTracked.
     * JVM monitors are reentrant, so the nested call from the update path into the batch path does
     * not block.
     */
    private val lock = Any()

    fun onActivityStart(intentData: ActivityStartData) {
        sdkInstance.logger.log { "Core_AnalyticsHandler onActivityStart() : Will try to process traffic information ${intentData.trafficInfo}" }

        if (currentSession != null) {
            sdkInstance.logger.log { "Core_AnalyticsHandler onActivityStart() : Existing session: ${currentSession}" }
        }

        if (
            IntentUtils.isSdkEnabled(
                appContext,
                sdkInstance
            ) && IntentUtils.isTrackingAllowed(appContext, sdkInstance)
        ) {
            // Later activity starts in the same instance are ignored, even if they carry a
            // different URI or extras.
            if (appOpenProcessed) {
                sdkInstance.logger.log { "Core_AnalyticsHandler onActivityStart() : App Open already processed." }
                return
            }

            try {
                updateUserSessionIfRequired(
                    intentData = intentData
                )
            } catch (exception: Exception) {
                sdkInstance.logger.log(1, exception) { "Core_AnalyticsHandler updateUserSessionIfRequired() : " }
            }
            // Set even when the update threw, so a failed start is not retried on the next
            // activity start.
            appOpenProcessed = true
        }
    }

    private fun updateUserSessionIfRequired(intentData: ActivityStartData) {
        sdkInstance.logger.log { "Core_AnalyticsHandler updateUserSessionIfRequired() : " }

        // The configured source tokens are passed to both parsers.
        val configuredSourceTokens = sdkInstance.config.analyticsConfig.sourceIdentifiers

        var parsedSourceFromUri: TrafficSource? = null
        // The URI takes priority. A parse result that sessionUtils reports as empty is turned into
        // null, so the extras are still tried.
        if (intentData.uri != null) {
            parsedSourceFromUri = SourceParser.fromUri(intentData.uri, configuredSourceTokens)
            if (sessionUtils.isEmpty(parsedSourceFromUri)) {
                parsedSourceFromUri = null
            }
        }

        var parsedSourceFromReferrer: TrafficSource? = null
        // Extras are parsed only when the URI gave nothing usable. For example, no URI and extras
        // that yield a source means that source is used.
        if (parsedSourceFromUri == null && intentData.extras != null) {
            parsedSourceFromReferrer = SourceParser.fromBundle(intentData.extras, configuredSourceTokens)
            if (sessionUtils.isEmpty(parsedSourceFromReferrer)) {
                parsedSourceFromReferrer = null
            }
        }

        // With neither usable, a default TrafficSource() is passed on, so updateSessionIfRequired
        // always gets a non-null source.
        val parsedSource = parsedSourceFromUri ?: parsedSourceFromReferrer ?: TrafficSource()

        sdkInstance.logger.log { "Core_AnalyticsHandler updateUserSessionIfRequired() : Computed Source: $parsedSource" }

        updateSessionIfRequired(appContext, parsedSource)
    }

    fun updateSessionIfRequired(context: Context, source: TrafficSource) {
        synchronized(lock) {
            sdkInstance.logger.log { "Core_AnalyticsHandler updateSessionIfRequired() : New source: $source" }

            // A stored session is reused unless it is too old to take a source or has expired.
            // With no session, a new one is always created.
            if (currentSession != null) {
                sdkInstance.logger.log { "Core_AnalyticsHandler updateSessionIfRequired() : Current Session: $currentSession" }

                val session = currentSession
                val now = System.currentTimeMillis()
                // The source may only be set on a session without one, within 3 seconds of its start
                if (session == null || !sessionUtils.isEmpty(session.source) ||
                    (now - DateTimeUtils.parseDate(session.startTime).time) / 1000 > 3L
                ) {
                    sdkInstance.logger.log { "Core_AnalyticsHandler updateSessionIfRequired() : Cannot update existing session, will create new session if required." }
                    // Times are in milliseconds. For example, a last interaction at 1,000,000 with
                    // an expiry of 1,800,000 expires once the clock passes 2,800,000.
                    val lastInteractionTime = currentSession?.lastInteractionTime ?: 0L
                    if (lastInteractionTime + sdkInstance.config.analyticsConfig.sessionExpiryTime < System.currentTimeMillis()) {
                        sdkInstance.logger.log { "Core_AnalyticsHandler updateSessionIfRequired() : Previous session expired, creating a new one." }
                        batchPreviousDataAndCreateNewSession(context, source)
                        return
                    }

                    val existingSource = currentSession?.source
                    val hasExistingSource = !sessionUtils.isEmpty(existingSource)
                    val hasNewSource = !sessionUtils.isEmpty(source)

                    // An empty new source never replaces the session. A non-empty one replaces it
                    // when the stored source is empty, or when it differs from the stored source
                    // by equals.
                    if (hasExistingSource || hasNewSource) {
                        if (!sessionUtils.isEmpty(existingSource) && !sessionUtils.isEmpty(source)) {
                            if (existingSource != source) {
                                sdkInstance.logger.log { "Core_AnalyticsHandler updateSessionIfRequired() : Source changed, will create a new session" }
                                batchPreviousDataAndCreateNewSession(context, source)
                            }
                        } else if (sessionUtils.isEmpty(existingSource) && !sessionUtils.isEmpty(source)) {
                            sdkInstance.logger.log { "Core_AnalyticsHandler updateSessionIfRequired() : Source changed, will create a new session" }
                            batchPreviousDataAndCreateNewSession(context, source)
                        }
                    }
                    // Reached when neither rule applies. The session is then left as it was and
                    // nothing is stored.
                    return
                }

                sdkInstance.logger.log { "Core_AnalyticsHandler updateSessionIfRequired() : updating traffic source" }
                // The source is changed on the existing object, keeping its id and start time, and
                // the session is then saved again.
                currentSession?.source = source
                currentSession?.let {
                    SdkRegistry.getRepository(context, sdkInstance)
                        .storeUserSession(it)
                }
                sdkInstance.logger.log { "Core_AnalyticsHandler updateSessionIfRequired() : Updated Session: $currentSession" }

            } else {
                sdkInstance.logger.log { "Core_AnalyticsHandler updateSessionIfRequired() : No saved session, creating a new session." }
                batchPreviousDataAndCreateNewSession(context, source)
            }
        }
    }

    /**
     * Steps run in order. The scheduler is cancelled and pending data is batched while the old
     * session is still current; only then is the session replaced.
     */
    fun batchPreviousDataAndCreateNewSession(context: Context, source: TrafficSource) {
        synchronized(lock) {
            sdkInstance.logger.log { "Core_AnalyticsHandler batchPreviousDataAndCreateNewSession() : Will batch data and create a new session." }
            SessionScheduler.cancel(context, sdkInstance)
            sdkInstance.logger.log { SessionExpiredLogs() }
            SdkRegistry.getReportsHandler(sdkInstance)
                .batchData(context, TriggerPoint.USER_SESSION_EXPIRED)
            createAndPersistNewSession(context, source)
        }
    }

    /**
     * A random UUID and one timestamp are used for both the formatted startTime and
     * lastInteractionTime, so the 3-second check in updateSessionIfRequired measures from the same
     * instant. This method takes no lock itself.
     */
    fun createAndPersistNewSession(context: Context, source: TrafficSource) {
        val now = System.currentTimeMillis()
        val uid = UUID.randomUUID().toString()
        val date = Date().apply {
            time = now
        }
        val formattedTime = DateTimeUtils.formatDate(date)
        currentSession = Session(uid, formattedTime, source, now)
        sdkInstance.logger.log { "Core_AnalyticsHandler createAndPersistNewSession() : $currentSession" }
        currentSession?.let {
            SdkRegistry.getRepository(context, sdkInstance)
                .storeUserSession(it)
        }
    }

    /**
     * An interactive event keeps the session alive; with no session yet, or after the session
     * expired, it starts a new one. User attributes and non-interactive events leave it as it is.
     */
    fun onEventTracked(event: PrimaryEvent) {
        synchronized(lock) {
            sdkInstance.logger.log(message = EventTrackedLog(this))
            if (event.name == PrimaryEvent.USER_ATTRIBUTE) {
                sdkInstance.logger.log(message = UserAttributeEventLog(this))
                return
            }
            if (!event.isInteractiveEvent) {
                sdkInstance.logger.log(message = NonInteractiveEventLog(this))
                return
            }
            sdkInstance.logger.log(message = EventInteractionLog(this, event))
            val session = currentSession
            if (session == null) {
                sdkInstance.logger.log(message = NoExistingSessionLog(this))
                // Replacement sessions created from events carry a default TrafficSource().
                batchPreviousDataAndCreateNewSession(appContext, TrafficSource())
                return
            }
            // Expiry is measured against the event's own time, not the wall clock, so an event
            // whose timestamp falls within the expiry window extends the session.
            if (session.lastInteractionTime + sdkInstance.config.analyticsConfig.sessionExpiryTime < event.time) {
                sdkInstance.logger.log(message = SessionExpiredEventLog(this))
                batchPreviousDataAndCreateNewSession(appContext, TrafficSource())
                return
            }
            // The session object is changed in place and saved, which keeps its id, start time and
            // source.
            session.lastInteractionTime = event.time
            SdkRegistry.getRepository(appContext, sdkInstance).storeUserSession(session)
        }
    }

    fun onNotificationClicked(payloadData: TrafficSource) {
        val context = appContext
        try {
            sdkInstance.logger.log { "Core_AnalyticsHandler onNotificationClicked() : Source: $payloadData" }
            // Uses the same SDK and tracking checks as onActivityStart, but not appOpenProcessed,
            // so every click is evaluated. Exceptions are logged and not thrown.
            if (
                IntentUtils.isSdkEnabled(
                    context,
                    sdkInstance
                ) && IntentUtils.isTrackingAllowed(context, sdkInstance)
            ) {
                updateSessionIfRequired(context, payloadData)
            }
        } catch (exception: Exception) {
            sdkInstance.logger.log(1, exception) { "Core_AnalyticsHandler onNotificationClicked() : " }
        }
    }
}
