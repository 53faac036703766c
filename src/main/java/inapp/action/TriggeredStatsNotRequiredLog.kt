/*
 * When invoked, supplies the log text stating that a failed trigger evaluation needs no stats
 * logging.
 */
package inapp.action

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class TriggeredStatsNotRequiredLog(val handler: TriggeredInAppHandler) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any =
        "InApp_8.5.0_TriggeredInAppHandler onCampaignEvaluationFailed() : stats logging not required"
}
