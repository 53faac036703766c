/*
 * Describes a nudge banner parsed by Gson and shown to list code through AdListable. getId and
 * getType return its own fields, getObjectType is fixed at 5, and the created, updated and title
 * getters return empty strings.
 */
package lokal.libraries.common.api.datamodels.bns.banner

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import lokal.libraries.common.api.datamodels.interfaces.AdListable

/**
 * Parcelize writes only the constructor properties, so impressionPos is not parceled and a rebuilt
 * banner starts with an empty set.
 */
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

    override fun getId(): Int = id1

    override fun getType(): Int = bannerType

    override fun getObjectType(): Int = 5

    override fun getCreatedOn(): String = ""

    override fun getTitle(): String = ""

    override fun getUpdatedOn(): String = ""

    // Recreated lazily if it was left null
    @IgnoredOnParcel
    var impressionPos: Set<Int>? = HashSet()
        get() = field ?: HashSet<Int>().also { field = it }
}
