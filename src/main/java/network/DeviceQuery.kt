/*
 * Bundles device info JSON, device time info and query parameter JSON; TokenRequest carries it as
 * payload.
 */
package network

import org.json.JSONObject
import meta.DeviceTimeInfo

internal class DeviceQuery(
    val deviceInfo: JSONObject,
    val deviceTimeInfo: DeviceTimeInfo,
    val queryParams: JSONObject
)
