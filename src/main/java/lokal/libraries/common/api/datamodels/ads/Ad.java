/*
 * Holds one ad as Gson decodes it from the server JSON under the SerializedName keys, and carries
 * it between components as a Parcelable. It also fills the AdListable and Downloadable contracts.
 * The text doubles as the title, the first video supplies the download URL, the object type is a
 * fixed constant, and the created and updated values are always empty. The view-state flags isMute
 * and isViewMoreTextExpanded have no JSON key.
 */
package lokal.libraries.common.api.datamodels.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import lokal.libraries.common.api.datamodels.interfaces.AdListable;
import lokal.libraries.common.api.datamodels.interfaces.Downloadable;
import lokal.libraries.common.api.datamodels.posts.Video;

public class Ad implements Parcelable, AdListable, Downloadable {
    public static final Parcelable.Creator<Ad> CREATOR = new Parcelable.Creator<Ad>() {
        @Override
        public Ad createFromParcel(Parcel parcel) {
            return new Ad(parcel);
        }

        @Override
        public Ad[] newArray(int size) {
            return new Ad[size];
        }
    };
    @SerializedName("advertiser")
    @Expose
    private String advertiserName;
    @SerializedName("advertiser_image")
    @Expose
    private String advertiserImage;
    @SerializedName("call_to_action")
    @Expose
    private CallToAction callToAction;
    @SerializedName("creatives")
    @Expose
    private List<Creative> creatives = new ArrayList();
    @SerializedName("custom_link")
    @Expose
    private String customLink;
    @SerializedName("display_duration")
    @Expose
    private long displayDuration;
    @SerializedName("fb_shares")
    @Expose
    private int fbShares;
    @SerializedName("html_content")
    @Expose
    private String htmlContent;
    /**
     * -1 marks an ad with no id. The Parcel carries it as a plain int, so -1 survives a round
     * trip.
     */
    @SerializedName("id")
    @Expose
    private int id = -1;
    @SerializedName("impression_tracking")
    @Expose
    private ImpressionTracking impressionTracking;
    @SerializedName("link_type")
    @Expose
    private int linkType = -1;
    /**
     * Neither this flag nor isViewMoreTextExpanded is parcelled, so a copy read from a Parcel is
     * muted and collapsed again by the field initializers.
     */
    private boolean isMute = true;
    private boolean isViewMoreTextExpanded;
    @SerializedName("profile_image")
    @Expose
    private String profileImage;
    @SerializedName("shares")
    @Expose
    private int shares;
    @SerializedName("have_swipead_headers")
    @Expose
    private boolean showSwipeAdHeaders;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("ad_type")
    @Expose
    private int type = -1;
    @SerializedName("videos")
    @Expose
    private List<Video> videos = new ArrayList();

    /**
     * Gson uses this constructor and then fills the annotated fields. Keys the JSON omits keep the
     * initial values: -1 for id, linkType and type, true for isMute, and empty creative and video
     * lists.
     */
    public Ad() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAdvertiserImage() {
        return this.advertiserImage;
    }

    public String getAdvertiserName() {
        return this.advertiserName;
    }

    public CallToAction getCallToAction() {
        return this.callToAction;
    }

    @Override
    public String getCreatedOn() {
        // Ads carry no timestamps, so both the created and the updated value are empty strings.
        return "";
    }

    public List<Creative> getCreatives() {
        return this.creatives;
    }

    public String getCustomLink() {
        return this.customLink;
    }

    public long getDisplayDuration() {
        return this.displayDuration;
    }

    public int getFbShares() {
        return this.fbShares;
    }

    @Override
    public String getFirstVideoURL() {
        List<Video> list = this.videos;
        // Returns an empty string for a null or empty list, and otherwise the URL of the first
        // video only.
        if (list == null || list.isEmpty()) {
            return "";
        }
        return this.videos.get(0).getVideoUrl();
    }

    public String getHtmlContent() {
        return this.htmlContent;
    }

    @Override
    public int getId() {
        return this.id;
    }

    public ImpressionTracking getImpressionTracking() {
        return this.impressionTracking;
    }

    public int getLinkType() {
        return this.linkType;
    }

    @Override
    public int getObjectType() {
        // The same constant for every ad, independent of the type field read from ad_type.
        return 2;
    }

    public String getProfileImage() {
        return this.profileImage;
    }

    public int getShares() {
        return this.shares;
    }

    public String getText() {
        return this.text;
    }

    @Override
    public String getTitle() {
        // The ad text doubles as the title, so getTitle and getText always agree.
        return this.text;
    }

    @Override
    public int getType() {
        return this.type;
    }

    @Override
    public String getUpdatedOn() {
        return "";
    }

    @Override
    public List<Video> getVideos() {
        return this.videos;
    }

    @Override
    public int getVideosCount() {
        List<Video> list = this.videos;
        return list == null ? 0 : list.size();
    }

    public boolean isMute() {
        return this.isMute;
    }

    public boolean isShowSwipeAdHeaders() {
        return this.showSwipeAdHeaders;
    }

    public boolean isViewMoreTextExpanded() {
        return this.isViewMoreTextExpanded;
    }

    public void setAdvertiserImage(String advertiserImage) {
        this.advertiserImage = advertiserImage;
    }

    public void setAdvertiserName(String advertiserName) {
        this.advertiserName = advertiserName;
    }

    public void setCallToAction(CallToAction callToAction) {
        this.callToAction = callToAction;
    }

    public void setCreatives(List<Creative> creatives) {
        this.creatives = creatives;
    }

    public void setCustomLink(String customLink) {
        this.customLink = customLink;
    }

    public void setDisplayDuration(long displayDuration) {
        this.displayDuration = displayDuration;
    }

    public void setFbShares(int fbShares) {
        this.fbShares = fbShares;
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImpressionTracking(ImpressionTracking impressionTracking) {
        this.impressionTracking = impressionTracking;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public void setMute(boolean isMute) {
        this.isMute = isMute;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public void setShares(int shares) {
        this.shares = shares;
    }

    public void setShowSwipeAdHeaders(boolean showSwipeAdHeaders) {
        this.showSwipeAdHeaders = showSwipeAdHeaders;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }

    public void setViewMoreTextExpanded(boolean isViewMoreTextExpanded) {
        this.isViewMoreTextExpanded = isViewMoreTextExpanded;
    }

    @Override
    public String toString() {
        // Includes only id, type, linkType, customLink, text, creatives and callToAction.
        return "Ad{id=" + this.id + ", type=" + this.type + ", linkType=" + this.linkType + ", customLink='" + this.customLink + '\'' + ", text='" + this.text + '\'' + ", creatives=" + this.creatives + ", callToAction=" + this.callToAction + '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The Parcel constructor reads the fields in exactly this order. Any added or moved field
        // must change at the same place on both sides, or every later value lands in the wrong
        // field.
        parcel.writeInt(this.id);
        parcel.writeInt(this.type);
        parcel.writeInt(this.linkType);
        parcel.writeString(this.customLink);
        parcel.writeString(this.text);
        parcel.writeString(this.htmlContent);
        parcel.writeTypedList(this.creatives);
        parcel.writeParcelable(this.callToAction, flags);
        parcel.writeInt(this.shares);
        parcel.writeInt(this.fbShares);
        parcel.writeTypedList(this.videos);
        parcel.writeParcelable(this.impressionTracking, flags);
        parcel.writeLong(this.displayDuration);
        parcel.writeString(this.profileImage);
        // Written as a boxed Boolean by writeValue, so the reading side must use readValue and
        // unbox the result.
        parcel.writeValue(Boolean.valueOf(this.showSwipeAdHeaders));
        parcel.writeString(this.advertiserImage);
        parcel.writeString(this.advertiserName);
    }

    /**
     * Fields not passed keep their initial values: linkType -1, empty creatives and videos, and
     * muted.
     */
    public Ad(int id, int type, String customLink, String text) {
        this.id = id;
        this.type = type;
        this.customLink = customLink;
        this.text = text;
    }

    /**
     * Sets the same fields plus link type, creatives and call to action. The rest keep their
     * initial values.
     */
    public Ad(int id, int type, int linkType, String customLink, String text, List<Creative> creatives, CallToAction callToAction) {
        this.id = id;
        this.type = type;
        this.linkType = linkType;
        this.customLink = customLink;
        this.text = text;
        this.creatives = creatives;
        this.callToAction = callToAction;
    }

    public Ad(Parcel parcel) {
        this.id = parcel.readInt();
        this.type = parcel.readInt();
        this.linkType = parcel.readInt();
        this.customLink = parcel.readString();
        this.text = parcel.readString();
        this.htmlContent = parcel.readString();
        // createTypedArrayList returns null when a null list was written, so creatives and videos
        // can be null after unparcelling.
        this.creatives = parcel.createTypedArrayList(Creative.CREATOR);
        // A null written by writeParcelable reads back here as null.
        this.callToAction = (CallToAction) parcel.readParcelable(CallToAction.class.getClassLoader());
        this.shares = parcel.readInt();
        this.fbShares = parcel.readInt();
        this.videos = parcel.createTypedArrayList(Video.CREATOR);
        this.impressionTracking = (ImpressionTracking) parcel.readParcelable(ImpressionTracking.class.getClassLoader());
        this.displayDuration = parcel.readLong();
        this.profileImage = parcel.readString();
        // Boolean.TYPE is the primitive class, whose class loader is null. readValue needs no
        // loader to rebuild a Boolean.
        this.showSwipeAdHeaders = ((Boolean) parcel.readValue(Boolean.TYPE.getClassLoader())).booleanValue();
        this.advertiserImage = parcel.readString();
        this.advertiserName = parcel.readString();
    }
}
