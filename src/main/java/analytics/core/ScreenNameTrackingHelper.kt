/*
 * Sends a one-time, non-interactive activity-start event for each activity the app's package
 * declares. trackScreenNames reads the remote screen-name config and gets activity class names
 * from getActivities. It can narrow them by package prefix through getWhiteListedScreenNames, then
 * drops names already recorded as sent or listed as opted out. Each remaining name is queued as a
 * task on the registered SDK instance. The whole candidate set is then stored as sent, so later
 * calls only report activities that were not in an earlier set.
 */
package analytics.core

import model.SdkInstance
import jobs.SdkTask
import sdk.SdkFacade
import sdk.SdkInstanceRegistry
import app.task.SdkTaskRunner
import events.EventAttributes

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/**
 * This class tracks the named screens
 *
 */
class ScreenNameTrackingHelper(val sdkInstance: SdkInstance) {

    fun getActivities(context: Context): List<String> {
        try {
            // The package manager comes from a context created for the app's own package with no
            // extra flags.
            val packageManager = context.createPackageContext(
                context.packageName,
                0
            ).packageManager
            // From API 33 the flags must be passed as PackageInfoFlags; older releases take the
            // plain int flag.
            val packageInfo =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    packageManager.getPackageInfo(
                        context.packageName, PackageManager.PackageInfoFlags.of(
                            PackageManager.GET_ACTIVITIES.toLong()
                        )
                    )!!
                } else {
                    packageManager.getPackageInfo(
                        context.packageName,
                        PackageManager.GET_ACTIVITIES
                    )!!
                }
            // activities is null when the package declares none, which yields an empty list.
            return packageInfo.activities?.map { it.name }
                ?: emptyList()
        } catch (throwable: Throwable) {
            sdkInstance.logger.log(1, throwable) {
                "getActivities() : "
            }
        }
        // Any failure is logged and turns into an empty list, so trackScreenNames then queues
        // nothing and stores an empty set.
        return emptyList()
    }

    fun trackScreenNames(context: Context) {
        val screenNameTrackingConfig = sdkInstance.remoteConfig.analyticsConfig.screenNameTrackingConfig
        sdkInstance.logger.log {
            "Core_ScreenNameTrackingHelper trackScreenNames() : Tracking Screen Names "
        }
        // With filtering off, every declared activity is a candidate; with it on, only those under
        // a whitelisted prefix.
        val activities: Set<String> = if (screenNameTrackingConfig.isPackageFilteringEnabled) {
            val filteredActivities = getActivities(context)
            val whiteListedPackages = screenNameTrackingConfig.whitelistedPackages
            getWhiteListedScreenNames(filteredActivities, whiteListedPackages)
        } else {
            getActivities(context).toSet()
        }
        // A null result from the repository counts as nothing sent yet.
        val trackedActivities =
            SdkFacade.getRepositoryForInstance(context, sdkInstance).localRepository.getSentScreenNames() ?: setOf()
        for (activity in activities) {
            //track if it not already tracked
            if (trackedActivities.contains(activity)) {
                // activity is already tracked
                continue
            }
            // skip screens opted out in the remote config
            val blackListedPackages =
                sdkInstance.remoteConfig.analyticsConfig.optedOutScreenNames
            // A null or empty opt-out list skips no screen.
            if (!blackListedPackages.isNullOrEmpty() && blackListedPackages.contains(activity)) {
                continue
            }

            val attributes = EventAttributes()
            attributes.addAttribute(activity, "ACTIVITY_NAME")
            // The event is marked non-interactive.
            attributes.isInteractive = false
            // This local shadows the constructor's instance; if no instance is registered for its
            // id the screen is skipped without a task.
            val sdkInstance = SdkInstanceRegistry.getInstanceForAppId(sdkInstance.instanceMeta.instanceId) ?: continue
            // Each new screen becomes its own TRACK_EVENT task with the name under ACTIVITY_NAME.
            sdkInstance.taskHandler.execute(
                SdkTask(
                    "TRACK_EVENT", false,
                    SdkTaskRunner(sdkInstance, context, "EVENT_ACTION_ACTIVITY_START", attributes, 3)
                )
            )
        }
        // The stored set includes screens skipped by the opt-out check or a missing instance, so
        // the next call treats them as already sent.
        SdkFacade.getRepositoryForInstance(context, sdkInstance).localRepository.storeSentScreenNames(activities)
    }

    /**
     * This method filters the named screens that should be tracked.
     *
     * @param activities activities from manifest
     * @param whiteListedPackages Whitelisted packages from the configuration
     */
    private fun getWhiteListedScreenNames(
        activities: List<String>,
        whiteListedPackages: Set<String>,
    ): Set<String> {
        sdkInstance.logger.log {
            "Core_ScreenNameTrackingHelper getWhiteListedScreenNames(): Filtering Screen Names"
        }
        val filteredActivities = mutableSetOf<String>()
        // With filtering enabled but no whitelist, nothing is tracked.
        if (whiteListedPackages.isEmpty()) {
            sdkInstance.logger.log {
                "Core_ScreenNameTrackingHelper getWhiteListedScreenNames(): No Screen names will be tracked."
            }
            return filteredActivities
        }
        for (activity in activities) {
            for (whitelistedPackage in whiteListedPackages) {
                // Plain prefix test: "com.app" matches "com.app.MainActivity".
                if (activity.startsWith(whitelistedPackage)) {
                    filteredActivities.add(activity)
                    // One matching prefix is enough, so the remaining prefixes are not checked.
                    break
                }
            }
        }
        return filteredActivities
    }
}
