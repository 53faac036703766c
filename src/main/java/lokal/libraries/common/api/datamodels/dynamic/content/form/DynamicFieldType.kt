/*
 * Gson matches each field kind by its quoted numeric code, so the codes are sparse and are not
 * ordinal positions.
 */
package lokal.libraries.common.api.datamodels.dynamic.content.form

import com.google.gson.annotations.SerializedName

enum class DynamicFieldType {
    @SerializedName("1")
    INPUT,

    @SerializedName("2")
    RADIO,

    @SerializedName("4")
    CHECKBOX,

    @SerializedName("6")
    DATE,

    @SerializedName("12")
    LOCATION,

    @SerializedName("13")
    INPUT_SECTION;
}
