/*
 * Gson maps the item_type codes "1" and "2" to header and data rows.
 */
package lokal.feature.matrimony.datamodels.profilecreationV2

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class ListItemType {
    @SerializedName("1")
    HEADER,
    @SerializedName("2")
    DATA
}
