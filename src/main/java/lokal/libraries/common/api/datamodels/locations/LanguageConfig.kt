/*
 * Gson model of a paged reply with "count", "next" and "previous", whose "results" object becomes
 * config.
 */
package lokal.libraries.common.api.datamodels.locations

import com.google.gson.annotations.SerializedName

data class LanguageConfig(
    @field:SerializedName("count") val count: Int? = 0,
    @field:SerializedName("next") val next: Any? = null,
    @field:SerializedName("previous") val previous: Any? = null,
    @field:SerializedName("results") val config: LanguageResponse? = null
)
