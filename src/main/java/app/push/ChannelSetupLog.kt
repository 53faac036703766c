/*
 * Supplies a lazily built log message for notification channel setup, prefixed with target.a and
 * carrying no detail text.
 */
package app.push

import com.moengage.pushbase.internal.a_2
import kotlin.jvm.internal.Lambda

internal class ChannelSetupLog(
    val target: a_2
) : Lambda<Any>(0), nc.a_2<Any> {
    override fun invoke(): Any = "${target.a} setUpNotificationChannels() : "
}
