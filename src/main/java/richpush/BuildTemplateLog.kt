/*
 * No-argument function that returns a fixed log message naming buildTemplate().
 */
package richpush

import kotlin.jvm.internal.Lambda

internal class BuildTemplateLog(private val templateBuilder: TemplateBuilder) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        return "RichPush_5.1.0_TemplateBuilder buildTemplate() : "
    }
}
