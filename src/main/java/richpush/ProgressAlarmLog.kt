/*
 * No-argument function building a log message with the push data's progressAlarmId, read each time
 * invoke runs rather than at construction.
 */
package richpush

import kotlin.jvm.internal.Lambda
import template.PushData

internal class ProgressAlarmLog(
    private val templateBuilder: TemplateBuilder,
    private val pushData: PushData
) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        return "RichPush_5.1.0_TemplateBuilder buildTemplate() : progressAlarmId: ${pushData.progressAlarmId}"
    }
}
