/*
 * Log message pairing a campaign id from the context with its DisplayDecision status, shown
 * through its string form, for an evaluation stage failure.
 */
package inapp.action

import inapp.model.DisplayDecision
import kotlin.jvm.internal.Lambda

internal class EvaluationFailureStatusLog(
    val logger: DeliveryLogger,
    val context: CampaignContext,
    val statusCode: DisplayDecision,
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return "InApp_8.5.0_DeliveryLogger logEvaluationStageFailures() : Campaign-id: ${context.campaign.id}" +
            ", status code: $statusCode"
    }
}
