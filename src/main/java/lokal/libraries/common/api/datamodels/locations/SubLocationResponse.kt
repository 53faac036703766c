/*
 * Models one page of sub-locations from JSON: a count, next and previous page markers of any JSON
 * type, and the locations under "results".
 */
package lokal.libraries.common.api.datamodels.locations

import com.google.gson.annotations.SerializedName

data class SubLocationResponse(
    @SerializedName("count")
    val count: Int? = 0,
    @SerializedName("next")
    val next: Any? = null,
    @SerializedName("previous")
    val previous: Any? = null,
    @SerializedName("results")
    val subLocations: List<LokalLocation>? = emptyList(),
)
