/*
 * Wraps a public map from string keys to MatrimonySelectedFilterGroup entries so the map can be
 * handed around as a Parcelable.
 */
package lokal.feature.matrimony.datamodels.filters.send;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class MatrimonySelectedFiltersData implements Parcelable {

    /**
     * Stays null when the no-arg constructor is used, so readers must check it before use.
     */
    public HashMap<String, MatrimonySelectedFilterGroup> groups;

    /**
     * Keeps the given map by reference rather than copying it.
     */
    public MatrimonySelectedFiltersData(HashMap<String, MatrimonySelectedFilterGroup> groups) {
        this.groups = groups;
    }

    public MatrimonySelectedFiltersData() {
    }

    // The groups are not parcelled; an unparcelled instance starts with an empty map.
    protected MatrimonySelectedFiltersData(Parcel in) {
        groups = new HashMap<String, MatrimonySelectedFilterGroup>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<MatrimonySelectedFiltersData> CREATOR = new Creator<MatrimonySelectedFiltersData>() {
        @Override
        public MatrimonySelectedFiltersData createFromParcel(Parcel in) {
            return new MatrimonySelectedFiltersData(in);
        }

        @Override
        public MatrimonySelectedFiltersData[] newArray(int size) {
            return new MatrimonySelectedFiltersData[size];
        }
    };
}
