/*
 * One banner of a banner page: its image, and the page's campaign timestamp and flag, which the
 * package view model stamps on each image before publishing the list.
 */
package lokal.libraries.common.api.datamodels.banner;

import com.google.gson.annotations.SerializedName;

public class BannerImage {
    @SerializedName("image_url")
    private String imageUrl;

    private Long timestamp;

    private boolean campaignActive;

    public String getImageUrl() {
        return imageUrl;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isCampaignActive() {
        return campaignActive;
    }

    public void setCampaignActive(boolean campaignActive) {
        this.campaignActive = campaignActive;
    }
}
