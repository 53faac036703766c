/*
 * Returns the fixed log prefix for a failed campaign evaluation in TriggeredInAppHandler when this
 * lambda is invoked.
 */
package inapp.action

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class TriggeredFailureLog(val handler: TriggeredInAppHandler) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any = "InApp_8.5.0_TriggeredInAppHandler onCampaignEvaluationFailed() : "
}
