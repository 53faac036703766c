/*
 * Describes one media item of an ad: content and file references, a type, thumbnail and image
 * URLs, height and width, link settings, text and an order id. Gson fills it from the
 * SerializedName keys, and it moves between components as a Parcelable. Ad keeps a list of these
 * and parcels it with writeTypedList, so CREATOR rebuilds each element.
 */
package lokal.libraries.common.api.datamodels.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Creative implements Parcelable {
    public static final Parcelable.Creator<Creative> CREATOR = new Parcelable.Creator<Creative>() {
        @Override
        public Creative createFromParcel(Parcel parcel) {
            return new Creative(parcel);
        }

        @Override
        public Creative[] newArray(int size) {
            return new Creative[size];
        }
    };
    @SerializedName("content_uri")
    @Expose
    private String contentUri;
    @SerializedName("custom_link")
    @Expose
    private String customLink;
    @SerializedName("file")
    @Expose
    private String file;
    @SerializedName("height")
    @Expose
    private int height;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("link_type")
    @Expose
    private int linkType = -1;
    @SerializedName("order_id")
    @Expose
    private int orderId;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("thumb_url")
    @Expose
    private String thumbUrl;
    /**
     * Filled from the creative_type key, not from a key named type.
     */
    @SerializedName("creative_type")
    @Expose
    private int type;
    @SerializedName("width")
    @Expose
    private int width;

    public Creative() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getContentUri() {
        return this.contentUri;
    }

    public String getCustomLink() {
        return this.customLink;
    }

    public String getFile() {
        return this.file;
    }

    public int getHeight() {
        return this.height;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public int getLinkType() {
        return this.linkType;
    }

    public int getOrderId() {
        return this.orderId;
    }

    public String getText() {
        return this.text;
    }

    public String getThumbUrl() {
        return this.thumbUrl;
    }

    public int getType() {
        return this.type;
    }

    public int getWidth() {
        return this.width;
    }

    public void setContentUri(String contentUri) {
        this.contentUri = contentUri;
    }

    public void setCustomLink(String customLink) {
        this.customLink = customLink;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // Shows only contentUri, file, type and thumbUrl.
        return "Creative{contentUri='" + this.contentUri + '\'' + ", file='" + this.file + '\'' + ", type=" + this.type + ", thumbUrl='" + this.thumbUrl + '\'' + '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The layout is contentUri, file, type, thumbUrl, height, width, customLink, text,
        // linkType, orderId, imageUrl, which differs from the field declaration order. The Parcel
        // constructor reads exactly this sequence, so a field inserted on only one side shifts
        // every later value into the wrong field.
        parcel.writeString(this.contentUri);
        parcel.writeString(this.file);
        parcel.writeInt(this.type);
        parcel.writeString(this.thumbUrl);
        parcel.writeInt(this.height);
        parcel.writeInt(this.width);
        parcel.writeString(this.customLink);
        parcel.writeString(this.text);
        parcel.writeInt(this.linkType);
        parcel.writeInt(this.orderId);
        parcel.writeString(this.imageUrl);
    }

    /**
     * Reads in the same order as writeToParcel. A linkType of -1 and any null string are restored
     * unchanged.
     */
    public Creative(Parcel parcel) {
        this.contentUri = parcel.readString();
        this.file = parcel.readString();
        this.type = parcel.readInt();
        this.thumbUrl = parcel.readString();
        this.height = parcel.readInt();
        this.width = parcel.readInt();
        this.customLink = parcel.readString();
        this.text = parcel.readString();
        this.linkType = parcel.readInt();
        this.orderId = parcel.readInt();
        this.imageUrl = parcel.readString();
    }
}
