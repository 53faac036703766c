/*
 * Supplies a lazily built log message with no detail text for updating the permission request
 * count, prefixed with target.a.
 */
package app.push

import com.moengage.pushbase.internal.a_2
import kotlin.jvm.internal.Lambda

internal class PermissionRequestCountErrorLog(
    val target: a_2
) : Lambda<Any>(0), nc.a_2<Any> {
    override fun invoke(): Any = "${target.a} updatePushPermissionRequestCount() : "

}
