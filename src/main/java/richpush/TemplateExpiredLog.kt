/*
 * No-argument function returning a message that the given template expired, embedding the
 * template's own toString.
 */
package richpush

import kotlin.jvm.internal.Lambda
import template.PushData

internal class TemplateExpiredLog(private val template: PushData) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        return " shouldBuildTemplate() : template has expired $template."
    }
}
