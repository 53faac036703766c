/*
 * Describes one profile-form field: an optional numeric id, two names and a map of choice
 * categories keyed by string, filled by Gson and carried as a Parcelable. writeToParcel and the
 * Parcel constructor must stay in step. Both handle a presence byte with an optional id, then the
 * two strings, then the categories as one JSON string.
 */
package lokal.feature.matrimony.datamodels.profilecreation.form;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class MatrimonyFormField implements Parcelable{
    @SerializedName("id")
    private Integer id;
    @SerializedName("english_name")
    private String englishName;
    @SerializedName("title")
    private String title;
    @SerializedName("categories")
    private HashMap<String, MatrimonyFormContentCategory> categories = new HashMap<>();

    public MatrimonyFormField() {
    }

    public HashMap<String, MatrimonyFormContentCategory> getCategories() {
        return categories;
    }

    public String getEnglishName() {
        return englishName;
    }

    public Integer getId() {
        return this.id;
    }

    @Override
    public String toString() {
        return "MatrimonyFormField{" +
                "id=" + id +
                ", englishName='" + englishName + '\'' +
                ", title='" + title + '\'' +
                ", categories=" + categories +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A boxed Integer can be null, so a byte of 0 or 1 records whether an int follows, and the
        // reader checks that byte before it calls readInt.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeString(englishName);
        dest.writeString(title);
        // The map travels through Gson as JSON text instead of parcel map calls. A null map
        // becomes the text "null", which reads back as null.
        dest.writeString(new Gson().toJson(categories));
    }

    public MatrimonyFormField(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        englishName = in.readString();
        title = in.readString();
        // The TypeToken keeps the generic map type, so each value comes back as a
        // MatrimonyFormContentCategory and not as a generic map.
        categories = new Gson().fromJson(in.readString(),
                new TypeToken<HashMap<String, MatrimonyFormContentCategory>>() {}.getType());
    }

    public static final Creator<MatrimonyFormField> CREATOR = new Creator<MatrimonyFormField>() {
        @Override
        public MatrimonyFormField createFromParcel(Parcel in) {
            return new MatrimonyFormField(in);
        }

        @Override
        public MatrimonyFormField[] newArray(int size) {
            return new MatrimonyFormField[size];
        }
    };


}
