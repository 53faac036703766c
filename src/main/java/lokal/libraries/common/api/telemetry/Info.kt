/*
 * Groups nullable user, location and Wi-Fi details carried inside SampleData.
 */
package lokal.libraries.common.api.telemetry

data class Info (
    val userId:String?,
    val locationId:String?,
    val locationName:String?,
    val isWifi:Boolean?
)
