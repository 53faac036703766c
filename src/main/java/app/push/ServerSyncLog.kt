/*
 * Supplies a fixed zero-argument log message announcing that server sync APIs will be called if
 * required.
 */
package app.push

import kotlin.jvm.internal.Lambda

internal class ServerSyncLog(
    val processor: PushProcessor
) : Lambda<Any>(0), nc.a_2<Any> {
    override fun invoke(): Any = "PushBase_8.2.0_PushProcessor serverSyncIfRequired() : Sync APIs if required."
}
