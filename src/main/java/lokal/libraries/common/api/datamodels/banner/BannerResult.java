/*
 * A page of banners for a screen position (its members come with the screens that read them).
 */
package lokal.libraries.common.api.datamodels.banner;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerResult {
    @SerializedName("results")
    private List<BannerImage> bannerImages;

    @SerializedName("timestamp")
    private Long timestamp;

    @SerializedName("campaign_active")
    private boolean campaignActive;

    public List<BannerImage> getBannerImages() {
        return bannerImages;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public boolean isCampaignActive() {
        return campaignActive;
    }
}
