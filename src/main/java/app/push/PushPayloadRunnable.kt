/*
 * Processes one push payload bundle. It logs the bundle, maps it into a campaign payload, and
 * records the campaign id in a payload store when the store allows it. Errors from mapping and
 * errors from the later steps are caught separately and logged at level 1, so run never throws.
 */
package app.push

import android.content.Context
import android.os.Bundle
import app.campaign2.CampaignPayloadMapper
import app.encryption.PayloadStore
import app.push2.Payload
import model.SdkInstance

internal class PushPayloadRunnable(
    val context: Context,
    val sdkInstance: SdkInstance,
    val payload: Bundle,
    val setupDeviceForAppOpen: Boolean
) : Runnable {

    override fun run() {
        val mappedPayload: Payload
        try {
            sdkInstance.logger.log(message = PushPayloadLog(payload, setupDeviceForAppOpen))

            // If mapping throws, run ends here, since every later step needs the mapped payload.
            mappedPayload = CampaignPayloadMapper(sdkInstance).map(payload)
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t, message = PushPayloadErrorLog)
            return
        }
        val payloadId = mappedPayload.campaignId

        try {

            // Absent or blank campaign ids are logged and nothing is stored.
            if (payloadId.isNullOrBlank()) {
                sdkInstance.logger.log(message = EmptyPayloadIdLog)
                return
            }

            // Skip-enabled campaigns are dropped only when setting up for app open; otherwise they
            // still reach the store.
            if (mappedPayload.campaign.skipEnabled && setupDeviceForAppOpen) {
                sdkInstance.logger.log(message = SkipEnabledLog)
                return
            }

            val payloadStore = PayloadStore(context, sdkInstance)
            // The store decides for each id, and when canStore returns false the id is left out
            // without any log.
            if (payloadStore.canStore(payloadId)) {
                payloadStore.store(payloadId)
            }

        } catch (throwable: Throwable) {
            sdkInstance.logger.log(1, throwable, message = PushPayloadErrorLog)
        }
    }
}
