/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * The activity in the foreground, which the SDK follows through the application's activity
 * lifecycle callbacks (registered when the SDK is initialised), and the state of the in-app views
 * on it: whether a campaign is visible and which nudge positions are taken per screen.
 */
package inapp.action

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import app.messaging.model.ModalPosition
import app.registry.CampaignPayload
import core.lifecycle.AppVisibility
import java.lang.ref.WeakReference
import sdkmodel.SdkInstance

object CurrentActivityHolder : Application.ActivityLifecycleCallbacks {
    private var activityRef: WeakReference<Activity>? = null
    private var application: WeakReference<Application>? = null

    /** A popup or full-screen campaign is on the screen. */
    @Volatile
    var isInAppVisible = false

    /** Nudge positions taken, by screen. */
    private val nudgePositions = HashMap<String, MutableSet<ModalPosition>>()
    private const val MAX_NUDGES_ON_SCREEN = 3

    @get:JvmName("activity")
    val currentActivity: Activity?
        get() = activityRef?.get()

    fun currentActivity(): Activity? = currentActivity
    fun getCurrentActivity(): Activity? = currentActivity
    @JvmStatic
    fun getActivity(): Activity? = currentActivity

    /** The current screen: its activity's class name. */
    @get:JvmName("screenName")
    val currentScreenName: String?
        get() = currentActivity?.javaClass?.name

    fun getCurrentScreenName(): String? = currentScreenName
    fun getCurrentActivityName(): String? = currentScreenName

    /** Follows the activities of the app (one application a process; a new one starts afresh). */
    @Synchronized
    fun register(application: Application) {
        if (this.application?.get() === application) return
        this.application = WeakReference(application)
        activityRef = null
        isInAppVisible = false
        synchronized(nudgePositions) { nudgePositions.clear() }
        AppVisibility.reset()
        application.registerActivityLifecycleCallbacks(this)
    }

    fun isPositionUnavailable(position: ModalPosition, screenName: String) =
        synchronized(nudgePositions) { nudgePositions[screenName]?.contains(position) == true }

    fun isScreenMaxLimitReached(screenName: String) =
        synchronized(nudgePositions) { (nudgePositions[screenName]?.size ?: 0) >= MAX_NUDGES_ON_SCREEN }

    /** The view can go on the root when it is not there already and the screen is still current. */
    fun canAddToLayout(root: FrameLayout, container: View, payload: CampaignPayload, sdkInstance: SdkInstance, screenName: String): Boolean {
        if (root.indexOfChild(container) != -1 || container.parent != null) return false
        return currentScreenName == screenName
    }

    fun setSessionTerminating(terminating: Boolean) {}

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        InAppModuleHelper.onScreenStarted(activity.javaClass.name)
        activityRef = WeakReference(activity)
        AppVisibility.onStart()
    }

    override fun onActivityResumed(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        AppVisibility.onStop()
        if (activityRef?.get() === activity) {
            activityRef = null
            // The campaign's view went with its screen.
            isInAppVisible = false
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
