/*
 * Pairs a filter group's id, title and type with a list of MatrimonyFilterOption values, mapped to
 * JSON keys through Gson annotations and carried between Android components as a Parcelable. The
 * Parcel constructor reads id, title, type and then the typed option list, in the same order
 * writeToParcel writes them, so the two must change together.
 */
package lokal.feature.matrimony.datamodels.filters.send;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lokal.feature.matrimony.datamodels.filters.create.MatrimonyFilterOption;

public class MatrimonySelectedFilterGroup implements Parcelable, Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("type")
    private int type;
    @SerializedName("options")
    private List<MatrimonyFilterOption> options = new ArrayList<>();

    public MatrimonySelectedFilterGroup() {
    }
    public MatrimonySelectedFilterGroup(int id, String title, int type) {
        this.id = id;
        this.title = title;
        this.type = type;
    }

    public MatrimonySelectedFilterGroup(Parcel in) {
        id = in.readInt();
        title = in.readString();
        type = in.readInt();
        // createTypedArrayList rebuilds each option through MatrimonyFilterOption.CREATOR; if a
        // null list was written, it returns null here.
        options = in.createTypedArrayList(MatrimonyFilterOption.CREATOR);
    }

    public List<MatrimonyFilterOption> getOptions() {
        return options;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show up
     * through getOptions.
     */
    public void setOptions(ArrayList<MatrimonyFilterOption> options) {
        this.options = options;
    }

    @Override
    public String toString() {
        return "MatrimonySelectedFilterGroup{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", type=" + type +
                ", selectedOptions=" + options +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeInt(type);
        dest.writeTypedList(options);
    }

    public static final Creator<MatrimonySelectedFilterGroup> CREATOR = new Creator<MatrimonySelectedFilterGroup>() {
        @Override
        public MatrimonySelectedFilterGroup createFromParcel(Parcel in) {
            return new MatrimonySelectedFilterGroup(in);
        }

        @Override
        public MatrimonySelectedFilterGroup[] newArray(int size) {
            return new MatrimonySelectedFilterGroup[size];
        }
    };
}
