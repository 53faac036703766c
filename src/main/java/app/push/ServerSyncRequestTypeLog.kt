/*
 * Supplies a lazily built log message naming the server sync request type that was passed in at
 * construction.
 */
package app.push

import kotlin.jvm.internal.Lambda

internal class ServerSyncRequestTypeLog(
    val processor: PushProcessor,
    val requestType: String
) : Lambda<Any>(0), nc.a_2<Any> {
    override fun invoke(): Any = "PushBase_8.2.0_PushProcessor serverSyncIfRequired() : Request type: $requestType"
}
