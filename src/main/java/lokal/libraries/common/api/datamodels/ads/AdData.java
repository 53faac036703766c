/*
 * Wraps the ad list that Gson reads from the results key. In a Parcel it travels as a typed list
 * rebuilt with Ad.CREATOR, so each element's layout follows Ad.writeToParcel.
 */
package lokal.libraries.common.api.datamodels.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AdData implements Parcelable {
    public static final Parcelable.Creator<AdData> CREATOR = new Parcelable.Creator<AdData>() {
        @Override
        public AdData createFromParcel(Parcel parcel) {
            return new AdData(parcel);
        }

        @Override
        public AdData[] newArray(int size) {
            return new AdData[size];
        }
    };
    @SerializedName("results")
    @Expose
    private List<Ad> ads = new ArrayList();

    @Override
    public int describeContents() {
        return 0;
    }

    public List<Ad> getAds() {
        return this.ads;
    }

    public void setAds(List<Ad> ads) {
        this.ads = ads;
    }

    @Override
    public String toString() {
        return "AdData{ads=" + this.ads + '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(this.ads);
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getAds.
     */
    public AdData(List<Ad> ads) {
        new ArrayList();
        this.ads = ads;
    }

    public AdData(Parcel parcel) {
        new ArrayList();
        // A null list written by writeTypedList comes back here as null, not as an empty list.
        this.ads = parcel.createTypedArrayList(Ad.CREATOR);
    }
}
