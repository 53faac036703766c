/*
 * Pairs a nullable width and height read from JSON, so a missing key leaves null.
 */
package lokal.libraries.common.api.datamodels.categories

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AdSizes(
    @SerializedName("width") var width: Int? = null,
    @SerializedName("height") var height: Int? = null
) : Parcelable
