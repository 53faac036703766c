/*
 * Holds ad settings read from JSON by Gson, adding a start position and an interval and grouping
 * ad unit names into nested lists.
 */
package lokal.libraries.common.api.datamodels.categories

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * adSizeTypes maps to ad_size_names, so renaming a property leaves its JSON key unchanged.
 */
@Parcelize
data class AdDataV2(
    @SerializedName("show_ad")
    var showAd:Boolean,
    @SerializedName("ad_start_position")
    var adStartPosition: Int?,
    @SerializedName("ad_interval")
    var adInterVal: Int?,
    @SerializedName("ad_units")
    var adUnits: List<MutableList<String>>?= null,
    @SerializedName("ad_sizes")
    var adSizes: List<AdSizes>? = null,
    @SerializedName("ad_size_names")
    var adSizeTypes: List<String>?= null,
): Parcelable
