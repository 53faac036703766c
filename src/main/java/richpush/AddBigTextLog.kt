/*
 * No-argument function returning a fixed message that big text will be added to the notification.
 */
package richpush

import kotlin.jvm.internal.Lambda

internal class AddBigTextLog(private val templateBuilder: TemplateBuilder) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        return "RichPush_5.1.0_TemplateBuilder buildTemplate() : Will add big text to notification"
    }
}
