/*
 * Carries ad settings that Gson reads from JSON keys such as show_ad and ad_refresh_time, and
 * passes between Android components as a Parcelable.
 */
package lokal.libraries.common.api.datamodels.categories

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every field defaults to null, so a key missing from the JSON leaves its field null.
 */
@Parcelize
data class AdData(
    @SerializedName("show_ad")
    var showAd:Boolean?= null,
    @SerializedName("ad_unit")
    var adUnit: String? = null,
    @SerializedName("ad_units")
    var adUnits: List<String>?= null,
    @SerializedName("ad_sizes")
    var adSizes: List<AdSizes>? = null,
    @SerializedName("ad_size_names")
    var adSizeTypes: List<String>?= null,
    @SerializedName("ad_refresh_time")
    var adRefreshTime: Long?= null
):Parcelable
