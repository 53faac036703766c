/*
 * Constant log message lambda for when the campaign context given to evaluation failure logging is
 * missing.
 */
package inapp.action

import kotlin.jvm.internal.Lambda

internal class CampaignContextNullLog(val logger: DeliveryLogger) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return "InApp_8.5.0_DeliveryLogger logEvaluationStageFailures() : campaignContext can't be null"
    }
}
