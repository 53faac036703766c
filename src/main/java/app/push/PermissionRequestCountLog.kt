/*
 * Supplies a lazily built log message reporting the push permission request count, prefixed with
 * target.a.
 */
package app.push

import com.moengage.pushbase.internal.a_2
import kotlin.jvm.internal.Lambda

internal class PermissionRequestCountLog(
    val target: a_2
) : Lambda<Any>(0), nc.a_2<Any> {

    /**
     * Fixed at 1, so the message always reports a count of 1.
     */
    val requestCount: Int = 1

    override fun invoke(): Any = "${target.a} updatePushPermissionRequestCount(): ${requestCount}"
}
