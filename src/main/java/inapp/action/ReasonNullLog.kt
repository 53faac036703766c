/*
 * Constant log message lambda for when evaluation failure logging receives no reason.
 */
package inapp.action

import kotlin.jvm.internal.Lambda

internal class ReasonNullLog(val logger: DeliveryLogger) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return "InApp_8.5.0_DeliveryLogger logEvaluationStageFailures() : reason can't be null"
    }
}
