package lokal.feature.matrimony.datamodels.filters.create;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/***
 *
 * Data class that represents the structure of response to the get filters api call
 *
 *
 ***/
@SuppressWarnings("unchecked")
public class MatrimonyFilterData implements Parcelable, Serializable, Cloneable {
    /**
     * Filter groups, in response order.
     */
    @SerializedName("filter_groups")
    private       List<MatrimonyFilterGroup>              filterGroups             = new ArrayList<>();
    /**
     * Filters per key; only the groups survive parcelling, so this map is empty after
     * unparcelling.
     */
    @SerializedName("filter_items")
    private       HashMap<String, List<MatrimonyFilter>> filterItems = new HashMap<>();

    public MatrimonyFilterData() {
    }

    /**
     * Clones the zalteTorMap given and returns a new object
     * of the type HashMap<{@link String}, ArrayList<{@link MatrimonyFilter}>>
     * @param zalteTorMap Original zalteTorMap to be cloned
     * @return Clones zalteTorMap
     * @throws CloneNotSupportedException clone not supported exception
     */
    public static HashMap cloneFilterItems(HashMap<String, List<MatrimonyFilter>>
                                                   zalteTorMap) throws CloneNotSupportedException {
        // A fresh map with freshly cloned filters, so edits to the copy leave the source
        // untouched.
        HashMap<String, List<MatrimonyFilter>> clonedKeys = new HashMap<>();
        ArrayList<MatrimonyFilter> clonedValues;
        // A null list under a key becomes an empty list, so every key is kept and callers need not
        // null-check values.
        for (String key : zalteTorMap.keySet()) {
            List<MatrimonyFilter> values = zalteTorMap.get(key);
            if (null == values) {
                clonedValues = new ArrayList<>();
            } else {
                clonedValues = new ArrayList<>();
                for (MatrimonyFilter filter : values) {
                    clonedValues.add((MatrimonyFilter) filter.clone());
                }
            }
            clonedKeys.put(key,clonedValues);
        }
        return clonedKeys;
    }

    /**
     * Only the group list is read; filterItems keeps its empty initial map.
     */
    public MatrimonyFilterData(Parcel in) {
        filterGroups = in.createTypedArrayList(MatrimonyFilterGroup.CREATOR);
    }

    /**
     * Creator for {@link MatrimonyFilterData} class
     */
    public static final Creator<MatrimonyFilterData> CREATOR = new Creator<MatrimonyFilterData>() {
        @Override
        public MatrimonyFilterData createFromParcel(Parcel in) {
            return new MatrimonyFilterData(in);
        }

        @Override
        public MatrimonyFilterData[] newArray(int size) {
            return new MatrimonyFilterData[size];
        }
    };

    public List<MatrimonyFilterGroup> getFilterGroups() {
        return filterGroups;
    }

    public HashMap<String, List<MatrimonyFilter>> getFilterItems() {
        return filterItems;
    }

    /**
     * Clones each filter group and the HashMap of all options with a clone of each MatrimonyFilter
     * @return clone of matrimony filter data object
     * @throws CloneNotSupportedException clone not supported exception
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        try {
            MatrimonyFilterData object = (MatrimonyFilterData) super.clone();
            ArrayList<MatrimonyFilterGroup> clonedGroups;
            if (this.filterGroups == null) {
                clonedGroups = new ArrayList<>();
            } else {
                clonedGroups = new ArrayList<>();
                // Each group is cloned so its selected-filters map is not shared with the source.
                for (MatrimonyFilterGroup group : this.filterGroups) {
                    clonedGroups.add((MatrimonyFilterGroup) group.clone());
                }
            }
            object.filterGroups = clonedGroups;
            // Replaces the shallow map reference from super.clone with a deep copy.
            object.filterItems = MatrimonyFilterData.cloneFilterItems(this.filterItems);
            return object;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes groups only; the filter map is not parcelled.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(filterGroups);
    }

    @Override
    public String toString() {
        return "MatrimonyFilterData{" +
                "filterGroups=" + filterGroups +
                ", zalteTorMap=" + filterItems +
                '}';
    }
}
