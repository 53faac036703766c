package get.lokal.matrimony.application

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Reports the app coming to the foreground: the first activity started after the app was in the
 * background. Going to the background is reported by the application when its UI is hidden.
 */
abstract class AppLifecycleListener(application: Application) : Application.ActivityLifecycleCallbacks {
    private var startedActivities = 0
    private var changingConfigurations = false

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    abstract fun onEnteredForeground()

    abstract fun onEnteredBackground()

    override fun onActivityStarted(activity: Activity) {
        if (startedActivities++ == 0 && !changingConfigurations) {
            onEnteredForeground()
        }
        changingConfigurations = false
    }

    override fun onActivityStopped(activity: Activity) {
        changingConfigurations = activity.isChangingConfigurations
        if (startedActivities > 0) {
            startedActivities--
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
