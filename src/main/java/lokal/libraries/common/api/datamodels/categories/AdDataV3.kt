/*
 * Holds ad settings that Gson reads from JSON through the snake_case keys in @SerializedName;
 * @Parcelize makes it Parcelable, so it can be put in a Bundle or Intent.
 */
package lokal.libraries.common.api.datamodels.categories

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Ad units arrive as nested lists, and sizes are keyed by string. The last four fields have no
 * defaults, so constructor calls must pass them, even as null.
 */
@Parcelize
data class AdDataV3(
    @SerializedName("show_ads") val showAds: ShowAds? = null,
    @SerializedName("ad_interval") var adInterval: Int? = null,
    @SerializedName("ad_start_position") var adStartPosition: Int? = null,
    @SerializedName("ad_units") val adUnits: List<List<AdUnit?>>?,
    @SerializedName("adster_ad_units") val adsterAdUnits: List<List<AdUnit?>>?,
    @SerializedName("ad_sizes") val adSizes: HashMap<String, List<AdSizes?>>?,
    @SerializedName("ad_size_names") val adSizeNames: HashMap<String, List<String>>?
) : Parcelable
