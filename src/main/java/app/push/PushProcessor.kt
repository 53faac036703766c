/*
 * Handles a notification click for one SDK instance. It stops if the SDK is disabled, the bundle
 * fails validation or no campaign id is present. Otherwise it builds click data, sends it as a
 * source update and may add the notification to the inbox. Any thrown error is caught and logged
 * at level 1, so callers never see it.
 */
package app.push

import android.content.Context
import android.os.Bundle
import app.sdk.SdkUtils
import model.SdkInstance
import pushhelper.NotificationValidator

internal class PushProcessor(
    val sdkInstance: SdkInstance
) {
    internal fun handleNotificationClick(context: Context, bundle: Bundle) {
        try {
            val isSdkEnabled = PushInstanceRegistry.getPushController(context, sdkInstance).repository.isSdkEnabled()
            if (!isSdkEnabled) {
                sdkInstance.logger.log {
                    "PushBase_8.2.0_PushProcessor logNotificationClicked() : SDK Disabled."
                }
                return
            }
            // Lazily creates the shared validator instance
            val validator = NotificationValidator.instance ?: synchronized(NotificationValidator::class.java) {
                val instance = NotificationValidator.instance ?: NotificationValidator()
                NotificationValidator.instance = instance
                instance
            }
            val isValid = validator.isValid(bundle)

            if (!isValid) return
            // An absent key yields the empty default, which the blank check below rejects without
            // logging.
            val campaignId = bundle.getString("gcm_campaign_id", "")
            if (campaignId.isNullOrBlank()) {
                return
            }

            val data = ClickCampaignData(bundle, sdkInstance).build()
            SdkUtils.notifySourceUpdate(context, sdkInstance, data)

            PushUtils.addNotificationToInboxIfRequired(context, bundle, sdkInstance)
        } catch (throwable: Throwable) {
            sdkInstance.logger.log(1, throwable) {
                "PushBase_8.2.0_PushProcessor logNotificationClicked() : "
            }
        }
    }
}
