/*
 * Maps the location ids to the JSON key "locations", next to a location_request string and a
 * preferred_locale, and all three fields are required and non-null.
 */
package lokal.libraries.common.api.datamodels.locations

import com.google.gson.annotations.SerializedName

data class UpdateLocationRequest(
  @SerializedName("locations")
  val locationIds: List<Int>,
  @SerializedName("location_request")
  val locationRequest: String,
  @SerializedName("preferred_locale")
  val preferredLocale: String
)
