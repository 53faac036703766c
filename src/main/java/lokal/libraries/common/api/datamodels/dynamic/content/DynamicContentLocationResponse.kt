/*
 * Parcelable location entry that Gson fills from the JSON keys "id" and "title".
 */
package lokal.libraries.common.api.datamodels.dynamic.content

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class DynamicContentLocationResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String,
) : Parcelable
