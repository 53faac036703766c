/*
 * Models one filter group from the filters response, keeping the server's id, titles, dependency
 * ids and field type next to UI selection state: the applied filters per key, a selected count and
 * a selected flag. getSelectedFiltersMap creates the multimap on first use, and clone calls it so
 * a copy always gets a non-null map of deep-cloned MatrimonyFilter objects through
 * cloneSelectedFilters. The parcel carries only the scalar fields, in one fixed order, so
 * selectedFiltersMap and dependedBy are not carried across.
 */
package lokal.feature.matrimony.datamodels.filters.create;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import lokal.libraries.common.api.datamodels.interfaces.AdListable;

import com.google.common.collect.ArrayListMultimap;

/**
 * Data class that represents a filter group
 **/
public class MatrimonyFilterGroup implements Parcelable, AdListable, Serializable, Cloneable {
    /**
     * Each string key holds a list of applied filters. The field stays null until
     * getSelectedFiltersMap is first called.
     */
    public ArrayListMultimap<String, MatrimonyFilter> selectedFiltersMap; //applied filter options
    public int selectedCount;
    public boolean selected;
    @SerializedName("id")
    private       int                                      groupId;
    @SerializedName("title")
    private       String                                   title;
    @SerializedName("depended_by")
    private       List<Integer>                            dependedBy;
    @SerializedName("depends_on")
    private       int                                      dependsOn;
    @SerializedName("english_title")
    private       String                                   englishTitle;
    @SerializedName("field_type")
    private       int                                      fieldType;

    public MatrimonyFilterGroup() {
        // Empty constructor
    }

    /**
     * Must read in exactly the order writeToParcel writes: id, title, dependsOn, englishTitle,
     * fieldType, selectedCount, selected.
     */
    public MatrimonyFilterGroup(Parcel in) {
        groupId = in.readInt();
        title = in.readString();
        dependsOn = in.readInt();
        englishTitle = in.readString();
        fieldType = in.readInt();
        selectedCount = in.readInt();
        selected = in.readByte() != 0;
    }

    public static final Creator<MatrimonyFilterGroup> CREATOR = new Creator<MatrimonyFilterGroup>() {
        @Override
        public MatrimonyFilterGroup createFromParcel(Parcel in) {
            return new MatrimonyFilterGroup(in);
        }

        @Override
        public MatrimonyFilterGroup[] newArray(int size) {
            return new MatrimonyFilterGroup[size];
        }
    };

    public List<Integer> getDependedBy() {
        return dependedBy;
    }

    public int getDependsOn() {
        return dependsOn;
    }

    public String getEnglishTitle() {
        return englishTitle;
    }

    public int getFieldType() {
        return fieldType;
    }

    @Override
    public String getCreatedOn() {
        return "";
    }

    @Override
    public int getId() {
        // Unlike MatrimonyFilter, whose id comes from its first option, a group's id is the server
        // group id itself.
        return this.groupId;
    }

    /**
     * Deep-clones a map of selected filters; keys whose cloned list is empty are left out
     *
     * @param matrimonyFilterGroupMap selected filters to be cloned
     * @return the cloned map
     */
    public static ArrayListMultimap cloneSelectedFilters(
            ArrayListMultimap<String, MatrimonyFilter> matrimonyFilterGroupMap)
            throws CloneNotSupportedException {
        ArrayListMultimap<String, MatrimonyFilter> cloneFilterGroup = ArrayListMultimap.create();
        Set<String> keySet = matrimonyFilterGroupMap.keySet();

        for (String key : keySet) {
            // get on an ArrayListMultimap returns a live view of that key's values, so adding to
            // outerGroup puts the clones into cloneFilterGroup under the key.
            Collection<MatrimonyFilter> outerGroup = cloneFilterGroup.get(key);
            Collection<MatrimonyFilter> groups = matrimonyFilterGroupMap.get(key);

            List<MatrimonyFilter> clonedGroups = new ArrayList<>();
            // MatrimonyFilter.clone also clones each option, so the result shares no filter or
            // option with the source map.
            for (MatrimonyFilter filter : groups) {
                MatrimonyFilter cloned = (MatrimonyFilter) filter.clone();
                clonedGroups.add(cloned);
            }
            // An empty list adds nothing, and the multimap keeps no key that has no values.
            if (!clonedGroups.isEmpty()) {
                outerGroup.addAll(clonedGroups);
            }
        }
        return cloneFilterGroup;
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
        return 0;
    }

    @Override
    public String getUpdatedOn() {
        return "";
    }

    public ArrayListMultimap<String, MatrimonyFilter> getSelectedFiltersMap() {
        // Callers never see null. Calling this on a group without a map stores a new empty one on
        // that group.
        if (selectedFiltersMap == null) {
            selectedFiltersMap = ArrayListMultimap.create();
        }
        return selectedFiltersMap;
    }


    @Override
    public String toString() {
        return "MatrimonyFilterGroup{" +
                "id=" + groupId +
                ", title='" + title + '\'' +
                ", dependedBy=" + dependedBy +
                ", dependentOn=" + dependsOn +
                ", englishName='" + englishTitle + '\'' +
                ", itemType=" + fieldType +
                ", selectedFiltersMap=" + selectedFiltersMap +
                ", selectedCount=" + selectedCount +
                ", isSelected=" + selected +
                '}';
    }

    /**
     * Clones the matrimony filter object and its selected filters (cloned)
     *
     * @return cloneable matrimony filter group object
     * @throws CloneNotSupportedException exception
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        try {
            // super.clone copies fields shallowly, so the dependedBy list stays shared with the
            // original and only the selected-filters map is replaced by a deep copy. Going through
            // getSelectedFiltersMap also gives the original an empty map if it had none.
            MatrimonyFilterGroup object = (MatrimonyFilterGroup) super.clone();
            object.selectedFiltersMap = MatrimonyFilterGroup.cloneSelectedFilters(
                    getSelectedFiltersMap());
            return object;
        } catch (CloneNotSupportedException e) {
            // Callers get an unchecked RuntimeException here instead of the checked exception the
            // signature declares.
            throw new RuntimeException(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(groupId);
        dest.writeString(title);
        dest.writeInt(dependsOn);
        dest.writeString(englishTitle);
        dest.writeInt(fieldType);
        dest.writeInt(selectedCount);
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
