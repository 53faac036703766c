/*
 * Gson model of a state entry, holding local and English titles, a short name, a numeric type and
 * a list of locale strings.
 */
package lokal.libraries.common.api.datamodels.locations

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * state and stateObj are typed Any, so Gson fills them with generic JSON values such as maps,
 * lists or strings, and callers must cast them before use.
 */
data class State(
        @SerializedName("id")
        @Expose
        val id: Int,

        @SerializedName("title")
        @Expose
        val title: String,

        @SerializedName("short_name")
        @Expose
        val shortName: String,

        @SerializedName("locale")
        @Expose
        val locale: List<String>,

        @SerializedName("title_english")
        @Expose
        val titleEnglish: String,

        @SerializedName("type")
        @Expose
        val type: Int,

        @SerializedName("state")
        @Expose
        val state: Any?,

        @SerializedName("state_obj")
        @Expose
        val stateObj: Any
)
