/*
 * Supplies a lazily built log message that notification permission cannot be requested below
 * Android 13, prefixed with target.a.
 */
package app.push

import com.moengage.pushbase.internal.a_2
import kotlin.jvm.internal.Lambda

internal class PermissionBelowApi33Log(
    val target: a_2
) : Lambda<Any>(0), nc.a_2<Any> {
    override fun invoke(): Any = "${target.a} requestPushPermission() : Cannot request permission on devices below Android 13"
}
