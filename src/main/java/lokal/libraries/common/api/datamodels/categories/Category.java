/*
 * Describes one feed category that the API delivers through Gson and that is passed between
 * screens as a Parcelable. It holds ids and names, ad flags and positions, child categories that
 * form a tree, the results URL, and a nested CategoryConfig that carries the ad settings. Field
 * initializers act as defaults when a JSON key is missing, because Gson fills fields after the
 * no-argument constructor runs. equals, hashCode and toString are built through helper builders
 * over the same fields. Parcel reading and writing must list the fields in one fixed order.
 */
package lokal.libraries.common.api.datamodels.categories;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import jg.EqualsBuilder;
import jg.HashCodeBuilder;
import jg.ToStringHelper;
import lokal.libraries.common.R;

public class Category implements Parcelable {
    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("english_name")
    @Expose
    private String engName;
    @SerializedName("show_ads")
    @Expose
    private boolean showAds;
    @SerializedName("ads_position")
    @Expose
    private List<Integer> adPositions = new ArrayList<Integer>();
    @SerializedName("categories")
    @Expose
    private List<Category> categories = new ArrayList<Category>();
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("type")
    @Expose
    private int type = -1;
    @SerializedName("local_fragment_type")
    @Expose
    private int fragmentType = 1;
    @SerializedName("url")
    @Expose
    private String resultsApi;
    @SerializedName("call_type")
    @Expose
    private int viewConfig;
    @SerializedName("category_config")
    @Expose
    private CategoryConfig categoryConfig;
    @SerializedName("is_home_feed")
    @Expose
    private boolean isHomeFeed;
    @SerializedName("local_position")
    @Expose
    private int position = -1;
    @SerializedName("save_new_posts_count_timestamp")
    @Expose
    private int timeStampMode;
    @SerializedName("show_in_app_rating")
    @Expose
    public boolean shouldShowRatingNudge = false;
    @SerializedName("feed_type")
    @Expose
    public int feedType = 1;
    @SerializedName("local_locations")
    @Expose
    private List<String> locations = new ArrayList<String>();

    public Category() {
    }

    /**
     * Sets only the listed fields. showAds, the lists, type and the rest keep their declared
     * defaults; for example, type stays -1 and feedType stays 1.
     */
    public Category(int id, String name, int timeStampMode, String engName, int fragmentType, boolean isHomeFeed, CategoryConfig
            categoryConfig) {
        this(id, name, engName);
        this.fragmentType = fragmentType;
        this.timeStampMode = timeStampMode;
        this.isHomeFeed = isHomeFeed;
        this.categoryConfig = categoryConfig;
    }

    public Category(int id, String name, String engName, boolean showAds, List<Integer> adPositions, List<Category> categories, String image,
            int type, int fragmentType, String resultsApi, int viewConfig, CategoryConfig categoryConfig, boolean isHomeFeed) {
        // Chains through the seven-argument constructor with a time-stamp mode of 0, then sets the
        // remaining fields from the arguments.
        this(id, name, 0, engName, fragmentType, isHomeFeed, categoryConfig);
        this.showAds = showAds;
        this.adPositions = adPositions;
        this.categories = categories;
        this.image = image;
        this.type = type;
        this.resultsApi = resultsApi;
        this.viewConfig = viewConfig;
        this.categoryConfig = categoryConfig;
        this.isHomeFeed = isHomeFeed;
    }

    /**
     * Sets only id and name; every other field keeps its declared default, such as position -1 and
     * fragmentType 1.
     */
    public Category(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public Category(int id, String name, String engName) {
        this(id, name);
        this.engName = engName;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding a field means inserting
     * the matching read and write at the same spot, or every later value shifts.
     */
    public Category(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.engName = in.readString();
        this.showAds = in.readByte() != 0;
        this.adPositions = new ArrayList<Integer>();
        in.readList(this.adPositions, Integer.class.getClassLoader());
        this.categories = new ArrayList<Category>();
        // Category's class loader lets readList rebuild each child through CREATOR, which recurses
        // for grandchildren.
        in.readList(this.categories, Category.class.getClassLoader());
        this.image = in.readString();
        this.type = in.readInt();
        this.fragmentType = in.readInt();
        this.resultsApi = in.readString();
        this.viewConfig = in.readInt();
        // Yields null when a null CategoryConfig was written.
        this.categoryConfig = in.readParcelable(CategoryConfig
                .class.getClassLoader());
        // Booleans come back as a byte, and any non-zero value means true.
        this.isHomeFeed = in.readByte() != 0;
        this.position = in.readInt();
        this.timeStampMode = in.readInt();
        this.shouldShowRatingNudge = in.readByte() != 0;
        this.feedType = in.readInt();
        this.locations = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two categories are equal when every field passed to the EqualsBuilder matches, including the
     * child list and the CategoryConfig. An object of another type is never equal.
     */
    @Override
    public boolean equals(Object otherObject) {
        // check for reference equality.
        if (otherObject == this) {
            return true;
        }
        if (!(otherObject instanceof Category)) {
            return false;
        }
        Category other = (Category) otherObject;
        EqualsBuilder equalsBuilder = new EqualsBuilder();
        equalsBuilder.append(this.id, other.id);
        equalsBuilder.append(this.name, other.name);
        equalsBuilder.append(this.engName, other.engName);
        equalsBuilder.append(this.showAds, other.showAds);
        equalsBuilder.append(this.adPositions, other.adPositions);
        // The child list goes through the builder as well, so the nested categories are part of
        // this comparison.
        equalsBuilder.append(this.categories, other.categories);
        equalsBuilder.append(this.image, other.image);
        equalsBuilder.append(this.type, other.type);
        equalsBuilder.append(this.fragmentType, other.fragmentType);
        equalsBuilder.append(this.type, other.type);
        equalsBuilder.append(this.fragmentType, other.fragmentType);
        equalsBuilder.append(this.resultsApi, other.resultsApi);
        equalsBuilder.append(this.viewConfig, other.viewConfig);
        equalsBuilder.append(this.categoryConfig, other.categoryConfig);
        equalsBuilder.append(this.isHomeFeed, other.isHomeFeed);
        equalsBuilder.append(this.position, other.position);
        equalsBuilder.append(this.timeStampMode, other.timeStampMode);
        equalsBuilder.append(this.shouldShowRatingNudge, other.shouldShowRatingNudge);
        equalsBuilder.append(this.feedType, other.feedType);
        boolean rV = equalsBuilder.isEquals;
        return rV;
    }

    public List<Integer> getAdPositions() {
        return adPositions;
    }

    /**
     * Walks categoryConfig, then its V3 data, then the feed slot, and returns null as soon as any
     * link is missing, so callers need only one null check. The other three V3 getters repeat this
     * walk for their own slot.
     */
    public AdsConfigV3 getAdsConfigV3Feed() {
        if (categoryConfig != null && categoryConfig.getAdsConfigDataV3() != null && categoryConfig.getAdsConfigDataV3().getFeed() != null) {
            return categoryConfig.getAdsConfigDataV3().getFeed();
        }
        return null;

    }

    public AdsConfigV3 getAdsConfigV3Scroll() {
        if (categoryConfig != null && categoryConfig.getAdsConfigDataV3() != null && categoryConfig.getAdsConfigDataV3().getArticleScroll() !=
                null) {
            return categoryConfig.getAdsConfigDataV3().getArticleScroll();
        }
        return null;
    }

    public AdsConfigV3 getAdsConfigV3Swipe() {
        if (categoryConfig != null && categoryConfig.getAdsConfigDataV3() != null && categoryConfig.getAdsConfigDataV3().getArticleSwipe() !=
                null) {
            return categoryConfig.getAdsConfigDataV3().getArticleSwipe();
        }
        return null;
    }

    public AdsConfigV3 getAdsConfigV3UnifiedFeed() {
        if (categoryConfig != null && categoryConfig.getAdsConfigDataV3() != null && categoryConfig.getAdsConfigDataV3().getUnifiedFeed()
                != null) {
            return categoryConfig.getAdsConfigDataV3().getUnifiedFeed();
        }
        return null;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public CategoryConfig getCategoryConfig() {
        return categoryConfig;
    }

    public String getEngName() {
        return engName;
    }

    public int getFragmentType() {
        return fragmentType;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public List<String> getLocations() {
        return locations;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public String getResultsApi() {
        return resultsApi;
    }

    public int getTimeStampMode() {
        return timeStampMode;
    }

    public int getType() {
        return type;
    }

    public int getViewConfig() {
        return viewConfig;
    }

    /**
     * Mixes in the same fields that equals compares, so equal categories share a hash code.
     * Changing any of these fields while the category sits in a HashSet, or serves as a HashMap
     * key, hides it from lookup.
     */
    @Override
    public int hashCode() {
        HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
        hashCodeBuilder.append(this.id);
        hashCodeBuilder.append(this.name);
        hashCodeBuilder.append(this.engName);
        hashCodeBuilder.append(this.showAds);
        hashCodeBuilder.append(this.adPositions);
        hashCodeBuilder.append(this.categories);
        hashCodeBuilder.append(this.image);
        hashCodeBuilder.append(this.type);
        hashCodeBuilder.append(this.fragmentType);
        hashCodeBuilder.append(this.resultsApi);
        hashCodeBuilder.append(this.viewConfig);
        hashCodeBuilder.append(this.categoryConfig);
        hashCodeBuilder.append(this.isHomeFeed);
        hashCodeBuilder.append(this.position);
        hashCodeBuilder.append(this.timeStampMode);
        hashCodeBuilder.append(this.shouldShowRatingNudge);
        hashCodeBuilder.append(this.feedType);

        return hashCodeBuilder.hash;
    }

    public boolean isHomeFeed() {
        return isHomeFeed;
    }

    /**
     * Returns true only when the locations list is empty. For example, a category with no
     * local_locations key gives true and one with ["x"] gives false. The list must not be null,
     * since isEmpty is called on it directly.
     */
    public boolean isLocationValid() {
        List<String> locations = getLocations();
        if (locations.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares this id with the integer resource id_lokal_category. A null context gives false
     * instead of reaching for resources.
     */
    public boolean isLokalCategory(Context context) {
        if (context == null) {
            return false;
        }

        // The resource is read on every call rather than cached.
        int lokalId = context.getResources().getInteger(R.integer.id_lokal_category);
        return (this.id == lokalId ? true : false);
    }

    public boolean isShowAds() {
        return showAds;
    }

    public void setAdPositions(List<Integer> adPositions) {
        this.adPositions = adPositions;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public void setCategoryConfig(CategoryConfig categoryConfig) {
        this.categoryConfig = categoryConfig;
    }

    public void setEngName(String engName) {
        this.engName = engName;
    }

    public void setFragmentType(int fragmentType) {
        this.fragmentType = fragmentType;
    }

    public void setHomeFeed(boolean homeFeed) {
        isHomeFeed = homeFeed;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLocations(List<String> locations) {
        this.locations = locations;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setResultsApi(String resultsApi) {
        this.resultsApi = resultsApi;
    }

    public void setShowAds(boolean showAds) {
        this.showAds = showAds;
    }

    public void setTimeStampMode(int timeStampMode) {
        this.timeStampMode = timeStampMode;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setViewConfig(int viewConfig) {
        this.viewConfig = viewConfig;
    }

    /**
     * Lists the fields through ToStringHelper, labelling some with their JSON key names, such as
     * show_ads and category_config, and others with field names.
     */
    @Override
    public String toString() {
        ToStringHelper toStringHelper = new ToStringHelper(this);
        toStringHelper.append(this.id, "id");
        toStringHelper.appendString(this.name, "name");
        toStringHelper.appendString(this.engName, "engName");
        toStringHelper.appendBoolean("show_ads", this.showAds);
        toStringHelper.appendString(this.adPositions, "ads_position");
        toStringHelper.appendString(this.categories, "categories");
        toStringHelper.appendString(this.image, "image");
        toStringHelper.append(this.type, "type");
        toStringHelper.append(this.fragmentType, "fragmentType");
        toStringHelper.appendString(this.resultsApi, "resultsApi");
        toStringHelper.append(this.viewConfig, "viewConfig");
        toStringHelper.appendString(this.categoryConfig, "category_config");
        toStringHelper.appendBoolean("is_home_feed", this.isHomeFeed);
        toStringHelper.append(this.position, "position");
        toStringHelper.append(this.timeStampMode, "timeStampMode");
        toStringHelper.appendBoolean("shouldShowRatingNudge", this.shouldShowRatingNudge);
        toStringHelper.append(this.feedType, "feedType");

        String str = toStringHelper.toString();
        return str;
    }

    /**
     * Writes booleans as a byte of 1 or 0 and lists through writeList. categoryConfig goes through
     * writeParcelable, which also records a null config so the reader gets null back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.engName);
        dest.writeByte(this.showAds ? (byte) 1 : (byte) 0);
        dest.writeList(this.adPositions);
        dest.writeList(this.categories);
        dest.writeString(this.image);
        dest.writeInt(this.type);
        dest.writeInt(this.fragmentType);
        dest.writeString(this.resultsApi);
        dest.writeInt(this.viewConfig);
        dest.writeParcelable(this.categoryConfig, flags);
        dest.writeByte(this.isHomeFeed ? (byte) 1 : (byte) 0);
        dest.writeInt(this.position);
        dest.writeInt(this.timeStampMode);
        dest.writeByte(this.shouldShowRatingNudge ? (byte) 1 : (byte) 0);
        dest.writeInt(this.feedType);
        dest.writeStringList(this.locations);
    }
}
