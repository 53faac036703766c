/*
 * Describes one selectable choice within a MatrimonyFilter, with its server id, titles, tag id,
 * value type and order, read from JSON through the @SerializedName keys and moved between
 * components as a Parcelable. When it is first in a filter's option list, its id becomes that
 * filter's getId and so drives the filter's equals and hashCode. MatrimonyFilter.clone copies each
 * option through clone here.
 */
package lokal.feature.matrimony.datamodels.filters.create;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lokal.libraries.common.api.datamodels.interfaces.AdListable;

/**
 * Data class that represents available options for a matrimony filter
 */
public class MatrimonyFilterOption implements Parcelable, AdListable, Serializable, Cloneable {
    @SerializedName("id")
    private int    optionId;
    @SerializedName("title")
    private String title;
    @SerializedName("english_title")
    private String englishTitle;
    @SerializedName("tag_id")
    private int tagId;
    @SerializedName("value_type")
    private int valueType;
    @SerializedName("order_id")
    private int orderId;

    public MatrimonyFilterOption() {
    }

    /**
     * Reads the six fields in the same order writeToParcel writes them, so both methods must
     * change together.
     */
    public MatrimonyFilterOption(Parcel in) {
        optionId = in.readInt();
        title = in.readString();
        englishTitle = in.readString();
        tagId = in.readInt();
        valueType = in.readInt();
        orderId = in.readInt();
    }

    public static final Creator<MatrimonyFilterOption> CREATOR = new Creator<MatrimonyFilterOption>() {
        @Override
        public MatrimonyFilterOption createFromParcel(Parcel in) {
            return new MatrimonyFilterOption(in);
        }

        @Override
        public MatrimonyFilterOption[] newArray(int size) {
            return new MatrimonyFilterOption[size];
        }
    };

    @Override
    public Object clone() throws CloneNotSupportedException {
        // A field-by-field copy is enough because every field is an int or an immutable String, so
        // the copy shares no mutable state with the source.
        return super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getCreatedOn() {
        // Returns a single space here and in getUpdatedOn. For the same methods
        // MatrimonyFilterGroup returns an empty string and MatrimonyFilter returns null.
        return " ";
    }

    @Override
    public int getId() {
        return optionId;
    }

    @Override
    public int getObjectType() {
        return 0;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getType() {
        return valueType;
    }

    @Override
    public String getUpdatedOn() {
        return " ";
    }

    @Override
    public String toString() {
        return "MatrimonyFilterOption{" +
                "id=" + optionId +
                ", title='" + title + '\'' +
                ", englishName='" + englishTitle + '\'' +
                ", tagId=" + tagId +
                ", type=" + valueType +
                ", orderId=" + orderId +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(optionId);
        dest.writeString(title);
        dest.writeString(englishTitle);
        dest.writeInt(tagId);
        dest.writeInt(valueType);
        dest.writeInt(orderId);
    }
}
