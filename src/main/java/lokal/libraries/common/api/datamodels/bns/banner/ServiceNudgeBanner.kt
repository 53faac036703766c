package lokal.libraries.common.api.datamodels.bns.banner

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import lokal.libraries.common.api.datamodels.interfaces.AdListable

@Parcelize
data class ServiceNudgeBanner(
    @SerializedName("id")
    val id1: Int,

    @SerializedName("type")
    val bannerType: Int,

    @SerializedName("banner_position")
    val bannerPosition: List<Int>? = ArrayList(),

    @SerializedName("url") val url: String?,

    @SerializedName("banner_text") val bannerMeta: BannerMeta? = null,

    @SerializedName("items") val items: List<ServiceNudgeBannerItem>? = ArrayList()
) : Parcelable, AdListable {

    override val id: Int
        get() = id1

    override val type: Int
        get() = bannerType

    /**
     * Every banner reports object type 5 through AdListable, independent of bannerType.
     */
    override val objectType: Int
        get() = 5

    /**
     * The AdListable text fields have no backing data here and are always empty.
     */
    override val createdOn: String
        get() = ""

    override val title: String
        get() = ""

    override val updatedOn: String
        get() = ""

    // Recreated lazily if it was left null
    @IgnoredOnParcel
    var impressionPos: Set<Int>? = HashSet()
        get() = field ?: HashSet<Int>().also { field = it }
}
