/*
 * Records user attributes, the alias, the unique id and the install or update status against an
 * SDK instance, found either by app id or as the default. Each call that looks up an instance
 * returns silently when none is registered. It then builds an AttributionInfo whose type tag comes
 * from AttributionUtils.hash and hands an SdkTask to the instance's task handler. Anything thrown
 * while building or submitting is logged at level 1 with a supplier naming the operation, so
 * callers do not see it; setUserAttributeForApp is the exception, as it has no catch of its own.
 */
package moengage.analytics

import analytics.core.AttributionUtils
import android.content.Context
import model.AppUpdateType
import app.logging.Logger2
import datetime.DateParseErrorLog
import datetime.DateUtils
import sdkcore.InstallUpdateLog
import sdkcore.SdkFacade
import sdkregistry.SdkInstanceRegistry
import sdkcore.SetAliasLog
import sdkcore.SetUniqueIdLog
import sdkcore.TrackAttributeLog
import sdkmodel.AttributionInfo
import sdkmodel.SdkInstance
import sdktask.SdkTask

object UserAttributeTracker {

    @JvmStatic
    fun setAlias(context: Context, alias: Any, appId: String) {
        val sdkInstance = SdkInstanceRegistry.getAppId(appId) ?: return
        val holder = SdkFacade.holderFor(sdkInstance)
        val info = AttributionInfo("USER_ATTRIBUTE_UNIQUE_ID", alias, AttributionUtils.hash(alias))
        try {
            val trackingHandler = holder.trackingHandler
            // The catch covers what is thrown while reaching the tracking handler and submitting
            // the task.
            trackingHandler.sdkInstance.taskHandler.execute(
                SdkTask("SET_ALIAS", false) { trackingHandler.setAlias(context, info) }
            )
        } catch (throwable: Throwable) {
            holder.sdkInstance.logger.log(1, throwable, message = SetAliasLog(holder))
        }
    }

    @JvmStatic
    fun onInstallUpdate(context: Context, status: AppUpdateType) {
        val sdkInstance = SdkInstanceRegistry.defaultInstance ?: return
        val holder = SdkFacade.holderFor(sdkInstance)
        val holderInstance = holder.sdkInstance
        try {
            holderInstance.taskHandler.execute(
                SdkTask("INSTALL_UPDATE_TASK", true) { holder.onAppInstallUpdate(context, status) }
            )
        } catch (throwable: Throwable) {
            holderInstance.logger.log(1, throwable, message = InstallUpdateLog(holder))
        }
    }

    @JvmStatic
    fun setUniqueId(context: Context, unique: Any?, sdkInstance: SdkInstance) {
        // The instance is supplied by the caller, so there is no lookup and no early return, and a
        // null unique value is still hashed and sent.
        val holder = SdkFacade.holderFor(sdkInstance)
        val info = AttributionInfo("USER_ATTRIBUTE_UNIQUE_ID", unique, AttributionUtils.hash(unique))
        try {
            val trackingHandler = holder.trackingHandler
            trackingHandler.sdkInstance.taskHandler.execute(
                SdkTask("SET_UNIQUE_ID", false) { trackingHandler.setUniqueId(context, info) }
            )
        } catch (throwable: Throwable) {
            holder.sdkInstance.logger.log(1, throwable, message = SetUniqueIdLog(holder))
        }
    }

    @JvmStatic
    fun trackAttribute(context: Context, attributionInfo: AttributionInfo, sdkInstance: SdkInstance) {
        val holder = SdkFacade.holderFor(sdkInstance)
        try {
            val trackingHandler = holder.trackingHandler
            trackingHandler.sdkInstance.taskHandler.execute(
                SdkTask("TRACK_ATTRIBUTE", false) { trackingHandler.trackAttribute(context, attributionInfo) }
            )
        } catch (throwable: Throwable) {
            holder.sdkInstance.logger.log(1, throwable, message = TrackAttributeLog(holder))
        }
    }

    @JvmStatic
    fun setUserAttribute(context: Context, attributeValue: Any, attributeName: String?) {
        val sdkInstance = SdkInstanceRegistry.defaultInstance ?: return
        try {
            val dataType = AttributionUtils.hash(attributeValue)
            val info = AttributionInfo(attributeName, attributeValue, dataType)
            // trackAttribute already catches submission errors, so this outer catch covers hashing
            // and building the AttributionInfo.
            trackAttribute(context, info, sdkInstance)
        } catch (throwable: Throwable) {
            sdkInstance.logger.log(1, throwable, message = CoreSetUserAttributeLog)
        }
    }

    @JvmStatic
    fun setUserAttributeForApp(
        value: Any, context: Context,
        name: String, appId: String
    ) {
        val sdkInstance = SdkInstanceRegistry.getAppId(appId) ?: return
        val dataType = AttributionUtils.hash(value)
        val info = AttributionInfo(name, value, dataType)
        // With no catch here, an exception from hash or from building the AttributionInfo reaches
        // the caller; in setUserAttributeISODate that is its outer catch.
        trackAttribute(context, info, sdkInstance)
    }

    @JvmStatic
    fun setUserAttributeISODate(
        context: Context,
        attributeName: String, attributeValue: String, appId: String
    ) {
        try {
            if (attributeValue.isBlank()) {
                return
            }
            try {
                if (attributeValue.isBlank()) {
                    return
                }
                // This parse only validates the value. A parse error logs DateParseErrorLog and
                // returns. Dates before 1970, whose getTime() is negative, are kept.
                DateUtils.parse(attributeValue)
            } catch (throwable: Throwable) {
                Logger2.print(message = DateParseErrorLog(attributeValue))
                return
            }
            // A second parse produces the object actually sent, so the type tag comes from hashing
            // the parsed value, not the original string.
            val date = DateUtils.parse(attributeValue)
            setUserAttributeForApp(date, context, attributeName, appId)
        } catch (throwable: Throwable) {
            // Reached by failures in the second parse or in forwarding, since the inner catch only
            // guards validation.
            Logger2.print(1, throwable, message = SetUserAttributeISODateLog)
        }
    }

    private object SetUserAttributeISODateLog : () -> String {
        override fun invoke(): String {
            return "Core_MoEAnalyticsHelper setUserAttributeISODate() : "
        }
    }
}
