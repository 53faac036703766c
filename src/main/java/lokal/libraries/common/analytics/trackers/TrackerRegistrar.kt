/*
 * At startup, looks up the application's AnalyticsHost and, when the host has an analytics manager
 * whose token passes ToastUtils.isValid, initializes the manager's moEngageTracker, pushes its
 * launch profile and adds it to manager.trackers. Nothing happens when GuardChecker reports
 * blocked or when AppInstance.application is null.
 */
package lokal.libraries.common.analytics.trackers

import app.AppInstance
import app.analytics.AnalyticsTracker.AnalyticsProvider as AnalyticsHost
import dagger.hilt.EntryPoints
import guard.GuardChecker
import startup.StartupTask
import toast.ToastUtils

/**
 * Registers the tracker provided by the analytics manager.
 * 
 * The tracker is initialized, given the launch profile and added to the
 * manager's tracker list.
 */
class TrackerRegistrar : StartupTask {
    override fun execute() {
        if (GuardChecker.isBlocked()) {
            return
        }

        val application = AppInstance.application
        if (application == null) {
            return
        }

        // Extract the analytics manager from the application host service.
        val host = EntryPoints.get(
            application,
            AnalyticsHost::class.java
        ) as AnalyticsHost?

        host?.tracker?.let { manager ->
            if (!ToastUtils.isValid(manager.token) || GuardChecker.isBlocked()) {
                return@let
            }

            // Initialize and register the tracker for this session.
            val moEngageTracker = manager.moEngageTracker()
            // initializeMoEngage runs before setUserAttributes, and the tracker joins the list only
            // after both, so it is never listed uninitialized.
            moEngageTracker.initializeMoEngage()
            moEngageTracker.setUserAttributes()

            manager.trackers.add(moEngageTracker)
        }
    }
}
