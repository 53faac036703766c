/*
 * Gson model of a location search reply: a nullable state plus the list read from
 * "search_results".
 */
package lokal.libraries.common.api.datamodels.locations

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GeoLocationSearchData(
    @field:Expose @field:SerializedName("state")
    val state: State?,
    @field:Expose @field:SerializedName("search_results")
    val locationSearchResults: List<LocationSearchResults>
)
