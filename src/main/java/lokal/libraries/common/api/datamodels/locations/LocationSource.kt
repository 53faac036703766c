/*
 * Gson model of the location record nested inside a search hit, with local and English forms of
 * both the title and the district name. Implementing java.io.Serializable lets an instance be put
 * into an Intent extra or a Bundle.
 */
package lokal.libraries.common.api.datamodels.locations

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * message and lokalTitle are the only nullable JSON fields; searchQuery has no JSON annotations
 * and is a var, so it can be assigned after construction.
 */
data class LocationSource(
        @SerializedName("lokal_id")
        @Expose
        val lokalId: Int,

        @SerializedName("title")
        @Expose
        val title: String,

        @SerializedName("title_english")
        @Expose
        val titleEnglish: String,

        @SerializedName("district_id")
        @Expose
        val districtId: Int,

        @SerializedName("district")
        @Expose
        val district: String,

        @SerializedName("district_english")
        @Expose
        val districtEnglish: String,

        @SerializedName("location_type")
        @Expose
        val locationType: String,

        @SerializedName("message")
        @Expose
        val message: String?,

        @SerializedName("lokal_title")
        @Expose
        val lokalTitle: String?,

        var searchQuery: String = ""
) : Serializable
