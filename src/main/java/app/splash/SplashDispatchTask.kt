/*
 * Runs one of thirteen deferred actions chosen by kind, casting receiver and payload to the types
 * that branch expects, so a caller must pair each kind with matching objects. Most branches hand
 * the pair to a single call. Branch 10 runs an SDK instance's app-exit sequence and saves the
 * current analytics session. The fallback branch routes a MatrimonyProfileActivity once its
 * self-profile list is resolved: it always opens HomeActivity, then either sends a missing profile
 * to profile creation or walks through the location, blocker, payment and status checks before
 * scheduling its finish.
 */
package app.splash

import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.preference.PreferenceManager
import androidx.fragment.app.V_2
import androidx.media3.exoplayer.drm.b_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.core.FirestoreClient
import com.google.firebase.firestore.remote.ConnectivityMonitor
import com.google.firebase.firestore.remote.RemoteStore
import com.microsoft.clarity.f.q_2
import app.logging.Logger2
import app.analytics.session.AppCloseLog
import app.functions.ClarityCallback
import app.helpers2.AppDataCleaner
import app.helpers2.CampaignOfferHelper
import app.helpers2.SelfProfileResolver
import matrimony.ProfileStatus
import util.NetworkUtils
import database.room.InvalidationClient
import lifecycle.Chain
import lifecycle.LifecycleExitLog
import inapp.action.InAppController
import java.util.Arrays
import events.EventAttributes
import lokal.libraries.common.utils.NetworkState
import sdkcore.LifecycleHolder
import sdkcore.SdkFacade
import routing.IntentRouter
import routing.IntentUtils
import navigation.ProfileNavigator
import push.PushHandler
import blocker.BlockerState
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.feed.HomeActivity
import lokal.feature.matrimony.ui.activity.AskLocationActivity
import lokal.feature.matrimony.ui.activity.MatrimonyProfileActivity
import lokal.feature.matrimony.ui.activity.PostLoginBlockerActivity
import lokal.feature.matrimony.ui.activity.PostLoginBlockerActivity.Companion.Reason
import lokal.libraries.common.utils.PreferenceUtils

/** Runs one of several deferred callbacks, picked by [kind], on [receiver] with [payload]. */
class SplashDispatchTask(
    val kind: Int,
    val receiver: Any?,
    val payload: Any?,
) : Runnable {
    /**
     * Any kind outside 1 to 12, including 0 or a negative value, falls to the last branch. Each
     * cast throws ClassCastException when the objects do not match the kind.
     */
    override fun run() {
        when (kind) {
            1 -> {
                val vtAnimator = receiver as V_2
                val op = payload as V_2.b_2
                vtAnimator.b.remove(op)
                vtAnimator.c.remove(op)
            }

            2 -> (receiver as b_2.a_2).let { key ->
                val dm = payload as b_2
                dm.c0(key.a, key.b)
            }

            3 -> (receiver as NetworkState.Callback).let { callback ->
                val error = payload as Exception
                // The payload must be an Exception, and it is passed unchanged to the listener
                // held by the callback.
                callback.listener.onError(error)
            }

            4 -> {
                val manager = receiver as InvalidationClient
                val tables = payload as Array<String>
                val tablesCopy = Arrays.copyOf(tables, tables.size)
                throw NullPointerException()
            }

            5 -> (receiver as JobInfoSchedulerService).let { service ->
                val params = payload as JobParameters
                // Passing false as the second argument to jobFinished tells the job scheduler not
                // to reschedule this job.
                service.jobFinished(params, false)
            }

            // Kinds 6 to 9 only forward receiver and payload to static helpers on the receiver's
            // class.
            6 -> FirestoreClient.u(receiver as FirestoreClient, payload as EventListener<*>)
            7 -> FirestoreClient.s(receiver as FirestoreClient, payload as TaskCompletionSource<*>)
            8 -> RemoteStore.a(receiver as RemoteStore, payload as ConnectivityMonitor.NetworkStatus)
            9 -> q_2.a(receiver as q_2, payload as ClarityCallback)
            10 -> {
                val holder = receiver as LifecycleHolder
                val context = payload as Context
                // The task and its SDK instance are read before the try block, so the catch can
                // still log through that instance's logger.
                val task = holder.task
                val instance = task.sdkInstance
                try {
                    Logger2.log(instance.logger, 0, null, null, LifecycleExitLog(task), 7)
                    // When the instance's config is disabled, nothing runs beyond the log line
                    // above.
                    if (instance.config.isEnabled) {
                        // These steps run in a fixed order. If one throws, the rest are skipped,
                        // including the final SdkFacade.onAppExit, and only the error is logged.
                        task.onAppExit(context)
                        (SdkFacade.getInstance(instance).pushHandler.value as PushHandler).onAppClose(context)
                        SdkFacade.getInstance(instance)
                            .trackEvent(context, "MOE_APP_EXIT", EventAttributes())
                        // A separate analytics handler is created here, and the session checks
                        // below use its own instance and app context.
                        val analyticsHandler = SdkFacade.createAnalytics(context, instance)
                        val analyticsInstance = analyticsHandler.sdkInstance
                        Logger2.log(analyticsInstance.logger, 0, null, null, AppCloseLog(analyticsHandler), 7)
                        val appContext = analyticsHandler.appContext
                        // The session is touched only when both tracking and storage are permitted
                        // for this context and instance.
                        if (IntentUtils.canTrack(appContext, analyticsInstance) &&
                            IntentUtils.canStore(appContext, analyticsInstance)) {
                            analyticsHandler.appOpenProcessed = false
                            val now = System.currentTimeMillis()
                            val session = analyticsHandler.currentSession
                            // With no current session, nothing is stamped or saved. Otherwise
                            // lastUpdated gets the exit time in epoch milliseconds, and the
                            // session is persisted through storage.
                            if (session != null) {
                                session.lastUpdated = now
                            }
                            if (session != null) {
                                SdkFacade.storage(appContext, analyticsHandler.sdkInstance).saveSession(session)
                            }
                        }
                        SdkFacade.onAppExit(context, instance)
                    }
                } catch (e: Throwable) {
                    // Any Throwable is caught, errors included, so the exit sequence cannot crash
                    // the thread running this task.
                    Logger2.log(instance.logger, 1, e, null, Chain(task), 4)
                }
            }

            // The payload goes to route without a cast, so IntentRouter decides which types it
            // accepts.
            11 -> (receiver as IntentRouter).route(payload)
            12 -> (receiver as InAppController).showInAppIfPossible2(payload as Context)
            else -> {
                val activity = receiver as MatrimonyProfileActivity
                val profiles = payload as List<MatrimonySelfProfile>
                // The !! on the next line throws NullPointerException when resolve returns null,
                // and by then selfProfile has already been set to null.
                val resolved = SelfProfileResolver.resolve(profiles)
                activity.selfProfile = resolved
                if (resolved!!.status == ProfileStatus.PROFILE_NOT_EXIST) {
                    try {
                        // For a missing profile, every key in AppDataCleaner.preferenceKeys is
                        // removed. An exception stops the loop and is recorded to Crashlytics, but
                        // navigation still continues.
                        for (key in AppDataCleaner.preferenceKeys) {
                            PreferenceUtils.remove(activity.applicationContext, key)
                        }
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
                // HomeActivity is always started with the resolved profile, before any of the
                // follow-up screens chosen below.
                val intent = Intent(activity, HomeActivity::class.java)
                intent.action = "com.example.app.HomeActivity.action.VIEW"
                intent.putExtra("matrimony_self_profile_extra", activity.selfProfile)
                activity.startActivity(intent)
                val profile = activity.selfProfile
                // Source stays null unless a flag is set, and the first true flag wins. For
                // example, a launch with both fromNotification and fromDeeplink set gives
                // "notification".
                var source: String? = null
                if (profile?.status == ProfileStatus.PROFILE_NOT_EXIST) {
                    if (activity.fromNotification) {
                        source = "notification"
                    } else if (activity.fromNotificationHub) {
                        source = "notification_hub"
                    } else if (activity.fromDeeplink) {
                        source = "deeplink"
                    }
                    // Connectivity only chooses between the online and offline profile-creation
                    // routes; both receive the same profile and source.
                    if (NetworkUtils.isConnected()) {
                        ProfileNavigator.openProfileCreation(activity, activity.selfProfile, source)
                    } else {
                        ProfileNavigator.openProfileCreationOffline(activity, activity.selfProfile, source)
                    }
                    // This path finishes the activity right away, while the other path schedules
                    // its finish.
                    activity.finish()
                } else {
                    // Every return@launch leaves only this labelled block, so scheduleFinish and
                    // onLaunchHandled below still run whichever screen was opened, or none.
                    run launch@{
                        // A profile that lacks a district or a locality skips every check in this
                        // block and goes straight to the location screen at its end.
                        if (activity.selfProfile?.district != null && activity.selfProfile?.locality != null) {
                            val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
                            // A missing preference reads as -1, which no enum ordinal equals, so
                            // the blocker opens only when the stored value is exactly
                            // SHOW_SCREEN's ordinal.
                            if ((preferences?.getInt("multi_district_blocker_info_state", -1) ?: -1) ==
                                BlockerState.SHOW_SCREEN.ordinal) {
                                val current = activity.selfProfile
                                if (current != null) {
                                    val reason =
                                        if (current.isFemale && activity.selfProfile?.isActive == false) {
                                            Reason.FEMALE_INACTIVE_BLOCKER
                                        } else {
                                            Reason.MULTI_DISTRICT_INFO
                                        }
                                    val blockerIntent = Intent(activity, PostLoginBlockerActivity::class.java)
                                    blockerIntent.action = "com.example.app.MultiDistrictInfoActivity.action.VIEW"
                                    blockerIntent.putExtra("matrimony_self_profile_extra", activity.selfProfile)
                                    blockerIntent.putExtra("blocker_reason", reason as Parcelable)
                                    activity.startActivity(blockerIntent)
                                    return@launch
                                }
                            }
                            val current = activity.selfProfile
                            // The payment screen needs both the profile flag and the campaign
                            // helper's switch. Opening it skips the status check below.
                            if (current != null && current.shouldNudgePayment &&
                                CampaignOfferHelper.isPaymentNudgeEnabled(activity)) {
                                ProfileNavigator.openPaymentScreen(
                                    activity,
                                    activity.selfProfile,
                                    "auto_nudging_payment_screen",
                                )
                                return@launch
                            }
                            // Only profiles in DEFAULT or VERIFICATION_FAILED state get the one-time status screen.
                            if (activity.selfProfile?.status != ProfileStatus.DEFAULT &&
                                activity.selfProfile?.status != ProfileStatus.VERIFICATION_FAILED) {
                                return@launch
                            }
                            // The flag is cleared before the status screen starts, so a later run
                            // of this branch on the same activity does not open that screen again.
                            if (activity.pendingStatusRedirect) {
                                activity.pendingStatusRedirect = false
                                activity.startActivity(ProfileNavigator.profileStatusIntent(activity.selfProfile))
                            }
                            return@launch
                        }
                        val locationIntent = Intent(activity, AskLocationActivity::class.java)
                        locationIntent.action = "com.example.app.AskLocationActivity.action.VIEW"
                        locationIntent.putExtra("matrimony_self_profile_extra", activity.selfProfile)
                        // The location screen is launched through the activity's result launcher,
                        // so its result goes to that launcher's registered callback.
                        activity.askLocationLauncher.launch(locationIntent)
                    }
                    activity.scheduleFinish(2000)
                    activity.onLaunchHandled()
                }
            }
        }
    }
}
