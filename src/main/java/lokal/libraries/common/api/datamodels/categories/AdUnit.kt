/*
 * Pairs a nullable numeric type with the id from JSON key "ad_unit".
 */
package lokal.libraries.common.api.datamodels.categories

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AdUnit(
    @SerializedName("type") val type: Int?,
    @SerializedName("ad_unit") val adUnitId: String?
) : Parcelable
