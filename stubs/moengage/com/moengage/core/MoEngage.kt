/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * Initialisation: a_2 makes the builder for the application, the code fills its config (field b),
 * and a(MoEngage) builds one SDK instance for each app id registered in
 * registry.AppInstanceRegistry and registers it (the first is the default instance).
 */
package com.moengage.core

import android.app.Application
import app.setup.InitConfig
import core.DataCenter
import registry.AppInstanceRegistry
import sdkmodel.SdkInstance
import sdkregistry.SdkInstanceRegistry

class MoEngage(val builder: Builder) {

    class Builder(val application: Application, val dataCenter: DataCenter) {
        /** The config; its app id is taken from the registry when the SDK is built. */
        @JvmField
        val b = InitConfig("")
    }

    companion object {
        @JvmStatic
        fun a_2(application: Application, dataCenter: DataCenter) = Builder(application, dataCenter)

        @JvmStatic
        fun a(moEngage: MoEngage) {
            val config = moEngage.builder.b
            // The SDK follows the foreground activity for its in-app campaigns.
            inapp.action.CurrentActivityHolder.register(moEngage.builder.application)
            for (appId in AppInstanceRegistry.instanceCreators.keys) {
                if (SdkInstanceRegistry.getAppId(appId) != null) continue
                val initConfig = InitConfig(appId)
                initConfig.encryptionSetting = config.encryptionSetting
                initConfig.push = config.push
                SdkInstanceRegistry.register(SdkInstance(initConfig))
            }
        }
    }
}
