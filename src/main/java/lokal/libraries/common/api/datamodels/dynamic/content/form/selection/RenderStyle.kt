/*
 * Lists the ways a selection field can be drawn, with Gson mapping each JSON style string to one
 * constant.
 */
package lokal.libraries.common.api.datamodels.dynamic.content.form.selection

import com.google.gson.annotations.SerializedName

enum class RenderStyle {
    @SerializedName("chips")
    CHIPS,

    @SerializedName("field")
    FIELD,

    @SerializedName("vertical_list")
    VERTICAL_LIST,

    @SerializedName("card_chips")
    CARD_CHIPS;
}
