/*
 * Bundles a category's ad settings: the AdConfigData, the adsConfig3 data used by Category's V3
 * getters, a custom API string, and two flags that switch ads on for the scroll and swipe article
 * feeds. Gson fills it from JSON, and it travels inside a Category parcel. Both flags default to
 * true, so a payload that omits them shows ads in both feeds.
 */
package lokal.libraries.common.api.datamodels.categories;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryConfig implements Parcelable {
    public static final Creator<CategoryConfig> CREATOR = new Creator<CategoryConfig>() {
        @Override
        public CategoryConfig createFromParcel(Parcel source) {
            return new CategoryConfig(source);
        }

        @Override
        public CategoryConfig[] newArray(int size) {
            return new CategoryConfig[size];
        }
    };
    @SerializedName("adsConfig")
    @Expose
    private AdConfigData adConfigData;

    @SerializedName("adsConfig3")
    @Expose
    CategoryFeedArticleV3 adsConfigDataV3;

    @SerializedName("custom_api")
    @Expose
    private String customApi;
    @SerializedName("article_scroll_show_ads")
    @Expose
    private boolean scrollFeedShowAds = true;
    @SerializedName("article_swipe_show_ads")
    @Expose
    private boolean swipeFeedShowAds = true;

    public CategoryConfig() {
    }

    public CategoryConfig(String customApi, AdConfigData adConfigData) {
        this.customApi = customApi;
        this.adConfigData = adConfigData;
    }

    /**
     * Reads in the order writeToParcel writes: custom API, AdConfigData, V3 data, then the scroll
     * flag and the swipe flag.
     */
    public CategoryConfig(Parcel in) {
        this.customApi = in.readString();
        this.adConfigData = in.readParcelable(AdConfigData.class.getClassLoader());
        this.adsConfigDataV3 = in.readParcelable(CategoryFeedArticleV3.class.getClassLoader());
        // writeValue stores each flag as a tagged Boolean, so readValue returns a Boolean that is
        // unboxed here. Anything other than a Boolean in this slot would fail the cast.
        this.scrollFeedShowAds = (Boolean) in.readValue(boolean.class.getClassLoader());
        this.swipeFeedShowAds = (Boolean) in.readValue(boolean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AdConfigData getAdConfigData() {
        return adConfigData;
    }

    public CategoryFeedArticleV3 getAdsConfigDataV3() {
        return adsConfigDataV3;
    }

    public String getCustomApi() {
        return customApi;
    }

    public void setAdConfigData(AdConfigData adConfigData) {
        this.adConfigData = adConfigData;
    }

    public void setAdConfigDataV3(CategoryFeedArticleV3 adsConfigDataV3) {
        this.adsConfigDataV3 = adsConfigDataV3;
    }

    public void setCustomApi(String customApi) {
        this.customApi = customApi;
    }

    public void setScrollFeedShowAds(boolean scrollFeedShowAds) {
        this.scrollFeedShowAds = scrollFeedShowAds;
    }

    public void setSwipeFeedShowAds(boolean swipeFeedShowAds) {
        this.swipeFeedShowAds = swipeFeedShowAds;
    }

    public boolean showAdInScrollFeed() {
        return scrollFeedShowAds;
    }

    public boolean showAdsInSwipeFeed() {
        return swipeFeedShowAds;
    }

    /**
     * Shows only customApi and adConfigData; the V3 data and the two flags are left out.
     */
    @Override
    public String toString() {
        return "CategoryConfig{" +
                "customApi='" + customApi +
                '\'' +
                ", adConfigData=" + adConfigData +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.customApi);
        dest.writeParcelable(this.adConfigData, flags);
        dest.writeParcelable(this.adsConfigDataV3, flags);
        dest.writeValue(this.scrollFeedShowAds);
        dest.writeValue(this.swipeFeedShowAds);
    }
}
