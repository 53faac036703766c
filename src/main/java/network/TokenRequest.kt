/*
 * Builds on a base request, adding a token and a DeviceQuery payload.
 */
package network

internal class TokenRequest(
    baseRequest: BaseRequest,
    val token: String,
    val payload: DeviceQuery
) : BaseRequest(baseRequest)
