/*
 * Same Gson and Parcelable role as AdsConfig, with newer types for the in-feed and bottom-banner
 * slots.
 */
package lokal.libraries.common.api.datamodels.categories

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * It has no keys for an ad list, ad interval or start position.
 */
@Parcelize
data class AdsConfigV3(
        @SerializedName(value = "in_feed")
        var inFeed: AdDataV3? = null,

        @SerializedName(value = "bottom_banner")
        var bottomBanner: BottomBannerAdData? = null,

        @SerializedName(value = "video_in_stream_ads")
        var videoInStreamAds: AdData? = null,
) : Parcelable
