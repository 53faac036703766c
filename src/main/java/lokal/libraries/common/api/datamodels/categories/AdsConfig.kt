/*
 * Holds ad settings read from JSON by Gson under the snake_case keys named in each
 * @SerializedName, and is Parcelable so it can travel between Android components.
 */
package lokal.libraries.common.api.datamodels.categories

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Every property has a default, so absent keys stay null or an empty list.
 */
@Parcelize
data class AdsConfig(
        @SerializedName(value = "in_feed")
        var inFeed: AdDataV2? = null,

        @SerializedName(value = "in_feed_ads")
        var inFeedAds: ArrayList<AdData> = arrayListOf(),

        @SerializedName(value = "bottom_banner")
        var bottomBanner: AdData? = null,

        @SerializedName(value = "video_in_stream_ads")
        var videoInStreamAds: AdData? = null,

        @SerializedName(value = "ad_interval")
        var adInterval: Int? = null,

        @SerializedName(value = "ad_start_position")
        var adStartPosition: Int? = null
) : Parcelable
