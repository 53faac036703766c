/*
 * Holds one titled group of form choices, filled by Gson from JSON and passed between Android
 * components as a Parcelable. writeToParcel writes the title and then the typed list of values,
 * and the Parcel constructor that CREATOR calls reads them back in that same order.
 */
package lokal.feature.matrimony.datamodels.profilecreation.form;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MatrimonyFormContentCategory implements Parcelable {
    @SerializedName("title")
    private String title;
    /**
     * The list starts empty, so JSON that has no "content_values" key leaves an empty list here
     * rather than null.
     */
    @SerializedName("content_values")
    private ArrayList<MatrimonyFormContentValue> contentValues = new ArrayList<>();

    public MatrimonyFormContentCategory() {
    }

    public ArrayList<MatrimonyFormContentValue> getContentValues() {
        return contentValues;
    }

    @Override
    public String toString() {
        return "MatrimonyFormContentCategory{" +
                "title='" + title + '\'' +
                ", contentValues=" + contentValues +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeTypedList(contentValues);
    }

    public MatrimonyFormContentCategory(Parcel in) {
        title = in.readString();
        // Each list element is rebuilt by MatrimonyFormContentValue.CREATOR, so that class must
        // stay Parcelable.
        contentValues = in.createTypedArrayList(MatrimonyFormContentValue.CREATOR);
    }

    public static final Creator<MatrimonyFormContentCategory> CREATOR = new Creator<MatrimonyFormContentCategory>() {
        @Override
        public MatrimonyFormContentCategory createFromParcel(Parcel in) {
            return new MatrimonyFormContentCategory(in);
        }

        @Override
        public MatrimonyFormContentCategory[] newArray(int size) {
            return new MatrimonyFormContentCategory[size];
        }
    };


}
