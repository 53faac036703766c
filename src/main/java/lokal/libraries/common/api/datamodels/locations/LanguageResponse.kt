/*
 * Gson model linking a state id, defaulting to -1, to its SubLanguage list.
 */
package lokal.libraries.common.api.datamodels.locations

import com.google.gson.annotations.SerializedName

data class LanguageResponse(
    @field:SerializedName("state_id") val stateId: Int? = -1,
    @field:SerializedName("language_config") val languages: List<SubLanguage>? = mutableListOf()
)
