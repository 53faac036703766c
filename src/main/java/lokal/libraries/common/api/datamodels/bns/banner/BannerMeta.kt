/*
 * Holds a banner's title and content text, both null by default, and Parcelize generates the
 * parceling code.
 */
package lokal.libraries.common.api.datamodels.bns.banner

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class BannerMeta(
    @SerializedName("title")
    val title: String? = null,

    @SerializedName("content")
    val content: String? = null,

    ) : Parcelable
