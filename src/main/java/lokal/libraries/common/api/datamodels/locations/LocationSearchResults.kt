/*
 * Gson model of one search hit: keys with a leading underscore hold the hit's metadata, and
 * "_source" nests the matched location as a LocationSource. Every field carries @Expose, so all of
 * them are kept when Gson runs in expose-only mode.
 */
package lokal.libraries.common.api.datamodels.locations

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LocationSearchResults(
        @SerializedName("text")
        @Expose
        val title: String,

        @SerializedName("_index")
        @Expose
        val index: String,

        @SerializedName("_type")
        @Expose
        val type: String,

        @SerializedName("_id")
        @Expose
        val id: String,

        @SerializedName("_score")
        @Expose
        val score: Int,

        @SerializedName("_source")
        @Expose
        val locationSource: LocationSource
)
