package network

/**
 * Class to hold device authorization API response information
 * @param isSuccess - flag indicating if token was authorized for device
 * @param token - authorization token, non-null if authorization was successful
 * @param responseCode - response code of the API call
 */
internal data class DeviceAuthorizationResponse(
    val isSuccess: Boolean,
    val token: String?,
    val responseCode: Int
)
