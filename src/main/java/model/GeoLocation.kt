/*
 * Serializable latitude/longitude pair whose fixed serial name, not the Kotlin class name, tags it
 * in encoded form; toString prints both coordinates.
 */
package model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.model.GeoLocation")
class GeoLocation(
    val latitude: Double,
    val longitude: Double
) {

    override fun toString(): String {
        return "GeoLocation(latitude=$latitude, longitude=$longitude)"
    }
}
