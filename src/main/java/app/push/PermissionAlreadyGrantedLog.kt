/*
 * Supplies a lazily built log message that notification permission was already granted, prefixed
 * with target.a.
 */
package app.push

import com.moengage.pushbase.internal.a_2
import kotlin.jvm.internal.Lambda

internal class PermissionAlreadyGrantedLog(
    val target: a_2
) : Lambda<Any>(0), nc.a_2<Any> {
    override fun invoke(): Any = "${target.a} requestNotificationPermission() : notification permission already granted."
}
