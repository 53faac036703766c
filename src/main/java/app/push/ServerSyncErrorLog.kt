/*
 * Supplies a fixed zero-argument log prefix for server sync, with no detail text after it.
 */
package app.push

import kotlin.jvm.internal.Lambda

internal class ServerSyncErrorLog(
    val processor: PushProcessor
) : Lambda<Any>(0), nc.a_2<Any> {
    override fun invoke(): Any = "PushBase_8.2.0_PushProcessor serverSyncIfRequired() : "
}
