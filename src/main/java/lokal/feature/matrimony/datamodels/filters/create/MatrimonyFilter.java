package lokal.feature.matrimony.datamodels.filters.create;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import jg.MediaConstants;

import lokal.libraries.common.api.datamodels.interfaces.AdListable;

/**
 *
 * Data class that represents each filter item
 *
 */
public class MatrimonyFilter implements AdListable, Parcelable, Serializable, Cloneable {
    /**
     * Returned by getType, so lists built from these items see the value_type from the response.
     */
    @SerializedName("value_type")
    private int   valueType;
    @SerializedName("title")
    private       String                        title;
    @SerializedName("english_title")
    private       String                        englishTitle;
    @SerializedName("group_name")
    private       String                        groupName;
    @SerializedName("options")
    private       ArrayList<MatrimonyFilterOption> options            = new ArrayList<>();
    /**
     * Written to the parcel; selectedOptionContent is the only public field left out.
     */
    public        int                           selectedOption;
    // not written to the parcel
    public        String                        selectedOptionContent;
    public        boolean                       selected;
    public        int                           selectedOptionPos;


    public MatrimonyFilter() {
    }

    /**
     * Copies the fields of another filter; the option list is shared, not copied
     * @param filter MatrimonyFilter to be copied
     */
    public MatrimonyFilter(MatrimonyFilter filter) {
        this.valueType = filter.valueType;
        this.title = filter.title;
        this.englishTitle = filter.englishTitle;
        this.groupName = filter.groupName;
        this.selectedOption = filter.selectedOption;
        // Both filters hold the same list, so adding or removing an option through one is seen by
        // the other; use clone for an independent list.
        this.options = filter.options;
    }

    /**
     * Reads in exactly the order writeToParcel writes; a mismatch shifts every later field.
     */
    public MatrimonyFilter(Parcel in) {
        valueType = in.readInt();
        title = in.readString();
        englishTitle = in.readString();
        groupName = in.readString();
        options = in.createTypedArrayList(MatrimonyFilterOption.CREATOR);
        selectedOption = in.readInt();
        selected = in.readByte() != 0;
        selectedOptionPos = in.readInt();
    }

    public static final Creator<MatrimonyFilter> CREATOR = new Creator<MatrimonyFilter>() {
        @Override
        public MatrimonyFilter createFromParcel(Parcel in) {
            return new MatrimonyFilter(in);
        }

        @Override
        public MatrimonyFilter[] newArray(int size) {
            return new MatrimonyFilter[size];
        }
    };

    public String getEnglishTitle() {
        return englishTitle;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * Clones the matrimony filter object together with each of its options
     * @return cloneable matrimony filter object
     * @throws CloneNotSupportedException exception
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Options are cloned one by one so the copy's list and option objects are independent; a
        // null list becomes an empty one rather than staying null.
        try {
            MatrimonyFilter object = (MatrimonyFilter) super.clone();
            ArrayList<MatrimonyFilterOption> clonedOptions;
            if (options == null) {
                clonedOptions = new ArrayList<>();
            } else {
                clonedOptions = new ArrayList<>();
                for (MatrimonyFilterOption option : options) {
                    clonedOptions.add((MatrimonyFilterOption) option.clone());
                }
            }
            object.options = clonedOptions;
            return object;
        } catch (CloneNotSupportedException e) {
            // Wrapped as unchecked, so callers never actually receive the declared
            // CloneNotSupportedException.
            throw new RuntimeException(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<MatrimonyFilterOption> getOptions() {
        return options;
    }

    @Override
    public String getCreatedOn() {
        return null;
    }

    /**
     * The identity is the first option's id, or -1 when there are no options; two option-less
     * filters therefore compare equal.
     */
    @Override
    public int getId() {
        if (options != null && !options.isEmpty()) {
            return options.get(0).getId();
        }
        return -1;
    }

    @Override
    public int getObjectType() {
        // Fixed object type for every matrimony filter in ad-listable lists.
        return 4;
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
        return null;
    }

    public void setOptions(ArrayList<MatrimonyFilterOption> options) {
        this.options = options;
    }

    /**
     * Equality will be based on the options id
     *
     * @param o matrimony filter that needs to be compared with
     * @return true if the filters are equal
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MatrimonyFilter that = (MatrimonyFilter) o;

        // Only getId is compared, and hashCode is built from getId alone, so equal filters hash
        // alike in hash-based collections.
        if (getId() != that.getId()) return false;
        return true;
    }

    /**
     * Hash code built from the first option's id, matching equals
     * @return hash code for an object.
     */
    @Override
    public int hashCode() {
        // Only the id feeds the result, so changing the first option changes the hash while the
        // filter is stored.
        MediaConstants dbBuilder = new MediaConstants();
        dbBuilder.appendInt(getId());
        return dbBuilder.getResult();
    }

    @Override
    public String toString() {
        return "MatrimonyFilter{" +
                "itemType=" + valueType +
                ", title='" + title + '\'' +
                ", englishName='" + englishTitle + '\'' +
                ", groupName='" + groupName + '\'' +
                ", matrimonyFilterOptions=" + options +
                ", isSelected=" + selected +
                ", selectedOptionPos=" + selectedOptionPos +
                ", selectedOption=" + selectedOption +
                ", selectedOptionContent='" + selectedOptionContent + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(valueType);
        dest.writeString(title);
        dest.writeString(englishTitle);
        dest.writeString(groupName);
        dest.writeTypedList(options);
        dest.writeInt(selectedOption);
        // Boolean is written as one byte, 1 for true, and read back as non-zero.
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeInt(selectedOptionPos);
    }
}
