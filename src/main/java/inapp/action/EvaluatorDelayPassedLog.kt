/*
 * When invoked, supplies the log text confirming that a campaign passed the check on minimum delay
 * between showings of the same campaign.
 */
package inapp.action

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class EvaluatorDelayPassedLog(val evaluator: Evaluator) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any = "InApp_8.5.0_Evaluator isCampaignEligibleForDisplay(): Minimum delay between same campaign check passed."
}
