/*
 * Supplies a fixed zero-argument log prefix for notification click logging, with no detail text.
 */
package app.push

import kotlin.jvm.internal.Lambda

internal class ClickExceptionLog(
    val processor: PushProcessor
) : Lambda<Any>(0), nc.a_2<Any> {
    override fun invoke(): Any = "PushBase_8.2.0_PushProcessor logNotificationClicked() : "
}
