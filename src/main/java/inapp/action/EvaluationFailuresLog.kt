/*
 * Constant log message lambda for the delivery logger's logging of evaluation stage failures.
 */
package inapp.action

import kotlin.jvm.internal.Lambda

internal class EvaluationFailuresLog(val logger: DeliveryLogger) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return "InApp_8.5.0_DeliveryLogger logEvaluationStageFailures() : logging evaluation stage failures"
    }
}
