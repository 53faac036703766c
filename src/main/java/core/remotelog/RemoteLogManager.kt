/*
 * Adds remote log adapters to the SDK's logging for each SdkInstance, starting from an explicit
 * setup request, from the instance config's remote log settings, or from a stored campaign record.
 * Every path goes through addRemoteAdaptersIfRequired. It registers this manager and a global
 * listener once per process, then adds one InstanceLogAdapter per instance. Each instance is
 * recorded in instanceAdapterRegistry, so a second initialisation for the same instance does
 * nothing. setupRemoteConfigLogger saves a record with no expiry time, and
 * resumeRemoteLoggingIfDue later reads it to re-enable logging and write the settings back into
 * the instance config. The flag and the registry are changed from tasks submitted to each
 * instance's task manager.
 */
package core.remotelog

import android.content.Context
import core.adapter.RemoteAdapterRegistry
import core.config.ConfigUpdater
import core.config.RemoteLogSettings
import core.facade.SdkFacade
import core.facade.SdkInstanceRegistry
import core.init.RemoteLogInitialiser
import core.model.RemoteLogSource
import core.model.StorageRecord
import core.sdk.SdkInstance

internal object RemoteLogManager : RemoteLogInitialiser {
    val lock = Any()

    // global logging will be enabled only once.
    var globalLoggingEnabled = false

    // This is used to keep track of sdkInstance which already have remote logging
    // initialised as an instance remote logger can also be initialised by instance SDK config.
    // so there is dual initialisation possibility for the same instance, first
    // will be added to registry and second will be ignored.
    val instanceAdapterRegistry = LinkedHashMap<SdkInstance, Boolean>()

    /**
     * Runs adapter setup on the instance's task manager and logs any Throwable instead of passing
     * it on; remoteLogSource only appears in the log message.
     */
    fun setupLogger(context: Context, sdkInstance: SdkInstance, remoteLogSource: RemoteLogSource) {
        sdkInstance.taskManager.submit {
            try {
                sdkInstance.logger.log { "Core__RemoteLogManager setupLogger() : $remoteLogSource" }
                addRemoteAdaptersIfRequired(context, sdkInstance)
            } catch (t: Throwable) {
                sdkInstance.logger.log(1, t) { "Core__RemoteLogManager setupLogger() : " }
            }
        }
    }

    /**
     * loops on the [SdkInstance] and activates the [RemoteLogSettings] if it is enabled
     */
    override fun initialiseRemoteLogging(context: Context) {
        // Only instances in the registry when this runs are checked, and each enabled one gets its
        // config-driven setup queued asynchronously.
        for (sdkInstance in SdkInstanceRegistry.instances.values) {
            if (sdkInstance.config.remoteLogSettings.enabled) {
                sdkInstance.taskManager.submitAsync {
                    setupRemoteConfigLogger(context, sdkInstance)
                }
            }
        }
    }

    /**
     * Adds a global listener once, the first time any instance of SDK requires remote logging,
     * and registers this manager in the [RemoteAdapterRegistry].
     *
     * Adds a remote logger called [InstanceLogAdapter] for each distinct [SdkInstance]. This
     * adapter can be used to send logs per instance.
     */
    @Synchronized
    fun addRemoteAdaptersIfRequired(
        context: Context,
        sdkInstance: SdkInstance
    ) {
        sdkInstance.logger.log { "Core__RemoteLogManager addRemoteAdaptersIfRequired() : " }

        // The flag is set after the registration attempt even if adding the listener throws, so
        // global registration is tried at most once.
        if (!globalLoggingEnabled) {
            sdkInstance.logger.log { "Core__RemoteLogManager addRemoteAdaptersIfRequired() : initialising global remote logging" }
            RemoteAdapterRegistry.register(implementation = RemoteLogManager)
            val globalLogListener = GlobalLogListener(context)
            val globalHandler = Logger.globalHandler
            try {
                globalHandler.adapters.add(globalLogListener)
            } catch (t: Throwable) {
                // a failing listener registration must not break logging
            }
            globalLoggingEnabled = true
        }

        // A null lookup means the instance has no adapter yet; after this block the entry is true,
        // so later calls for an equal SdkInstance key skip it.
        if (instanceAdapterRegistry[sdkInstance] == null) {
            sdkInstance.logger.log { "Core__RemoteLogManager addRemoteAdaptersIfRequired() : adding instance remote log adapters" }
            val instanceLogAdapter = InstanceLogAdapter(context, sdkInstance)
            val logger = sdkInstance.logger
            try {
                logger.listeners.add(instanceLogAdapter)
            } catch (t: Throwable) {
                // a failing listener registration must not break logging
            }
            // Marked even when adding the listener failed, so the add is not retried.
            instanceAdapterRegistry[sdkInstance] = true
        }
    }

    internal fun resumeRemoteLoggingIfDue(context: Context, sdkInstance: SdkInstance) {
        sdkInstance.logger.log { "Core__RemoteLogManager setupSDKDebuggerLogger() : " }
        // The stored record decides whether a logging session from earlier is still valid.
        val campaignData = SdkFacade.getCampaign(context, sdkInstance).storage.getRecord()

        // -1 marks a record without an expiry time
        if (campaignData.enabled &&
            (campaignData.nextTimeMillis > System.currentTimeMillis() || campaignData.nextTimeMillis == -1L)
        ) {
            // Reached when the record is enabled and its time has not passed or is -1; for
            // example, with the current time at 4000, nextTimeMillis 5000 or -1 resumes logging
            // and 3000 does not.
            addRemoteAdaptersIfRequired(context, sdkInstance)
            // Replaces the instance config with one whose remote log settings are enabled with the
            // stored expiryMillis, so later config checks see logging as on.
            sdkInstance.config = ConfigUpdater.updateConfig(
                sdkInstance.config,
                RemoteLogSettings(
                    enabled = true,
                    expiryMillis = campaignData.expiryMillis
                )
            )
        }
    }

    fun setupRemoteConfigLogger(context: Context, sdkInstance: SdkInstance) {
        sdkInstance.logger.log { "Core__RemoteLogManager setupRemoteConfigLogger() : " }
        val remoteLogSettings = sdkInstance.config.remoteLogSettings
        // Instances already in the registry are skipped, so the record is written only on the
        // first config-driven setup of an instance.
        if (remoteLogSettings.enabled && instanceAdapterRegistry[sdkInstance] == null) {
            addRemoteAdaptersIfRequired(context, sdkInstance)
            // Saves an enabled record with nextTimeMillis -1, which resumeRemoteLoggingIfDue
            // treats as having no expiry.
            SdkFacade.getCampaign(context, sdkInstance).storage.saveRecord(
                StorageRecord(
                    nextTimeMillis = -1L,
                    expiryMillis = remoteLogSettings.expiryMillis,
                    enabled = true
                )
            )
        }
    }
}
