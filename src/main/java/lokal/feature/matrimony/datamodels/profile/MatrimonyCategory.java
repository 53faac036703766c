/*
 * Holds a category's id together with a name and an engName in public fields, with Parcel support.
 * The Parcel constructor reads id, name, engName in exactly the order writeToParcel writes them.
 */
package lokal.feature.matrimony.datamodels.profile;

import android.os.Parcel;
import android.os.Parcelable;

public class MatrimonyCategory implements Parcelable {
    public int id;
    public String name, engName;

    /**
     * Leaves id at 0 and both strings null until the caller assigns them.
     */
    public MatrimonyCategory() {
    }

    /**
     * Protected, so code outside the package and subclasses rebuilds instances from a Parcel only
     * through CREATOR.
     */
    protected MatrimonyCategory(Parcel in) {
        id = in.readInt();
        name = in.readString();
        engName = in.readString();
    }

    @Override
    public String toString() {
        return "MatrimonyCategory{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", engName='" + engName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(engName);
    }

    public static final Creator<MatrimonyCategory> CREATOR = new Creator<MatrimonyCategory>() {
        @Override
        public MatrimonyCategory createFromParcel(Parcel in) {
            return new MatrimonyCategory(in);
        }

        @Override
        public MatrimonyCategory[] newArray(int size) {
            return new MatrimonyCategory[size];
        }
    };
}
