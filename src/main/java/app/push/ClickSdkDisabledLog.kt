/*
 * Supplies a fixed zero-argument log message saying notification click logging stopped because the
 * SDK is disabled.
 */
package app.push

import kotlin.jvm.internal.Lambda

internal class ClickSdkDisabledLog(
    val processor: PushProcessor
) : Lambda<Any>(0), nc.a_2<Any> {
    override fun invoke(): Any = "PushBase_8.2.0_PushProcessor logNotificationClicked() : SDK Disabled."
}
