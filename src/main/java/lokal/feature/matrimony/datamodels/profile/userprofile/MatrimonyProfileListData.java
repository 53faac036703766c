/*
 * Gson fills the list from the JSON "results" array of MatrimonyProfile objects, and the list is
 * parcelled as a typed list rebuilt through MatrimonyProfile.CREATOR.
 */
package lokal.feature.matrimony.datamodels.profile.userprofile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile;

public class MatrimonyProfileListData implements Parcelable {

    @Expose
    @SerializedName("results")
    private List<MatrimonyProfile> results = null;

    public MatrimonyProfileListData() {
    }

    /**
     * @return
     * The results
     */
    public List<MatrimonyProfile> getResults()
    {
        // Returns the stored list itself; changes made by a caller alter this object.
        return results;
    }


    public MatrimonyProfileListData(Parcel in) {

        // A null list written by writeTypedList comes back as null here, so null survives the
        // round trip.
        this.results  = in.createTypedArrayList(MatrimonyProfile.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.results);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "MatrimonyProfileListData{" +
                "result="  + results +
                '}';
    }

    public static final Creator<MatrimonyProfileListData> CREATOR = new Creator<MatrimonyProfileListData>() {
        @Override
        public MatrimonyProfileListData createFromParcel(Parcel in) {
            return new MatrimonyProfileListData(in);
        }

        @Override
        public MatrimonyProfileListData[] newArray(int size) {
            return new MatrimonyProfileListData[size];
        }
    };
}
