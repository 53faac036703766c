/*
 * Holds one ad source's settings and carries them between Android components as a Parcelable. Gson
 * fills it from the keys showads, endpoint, positions and adUnit. writeToParcel and the Parcel
 * constructor must handle the four fields in the same order: flag, endpoint, positions, then ad
 * unit. The platform calls CREATOR to rebuild an instance from a parcel, so it must stay public,
 * static and named CREATOR.
 */
package lokal.libraries.common.api.datamodels.categories;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AdConfig implements Parcelable {

    public static final Creator<AdConfig> CREATOR = new Creator<AdConfig>() {
        @Override
        public AdConfig createFromParcel(Parcel source) {
            return new AdConfig(source);
        }

        @Override
        public AdConfig[] newArray(int size) {
            return new AdConfig[size];
        }
    };
    @SerializedName("showads")
    @Expose
    private boolean showAds;
    @SerializedName("endpoint")
    @Expose
    private String endpoint;
    @SerializedName("positions")
    @Expose
    private List<Integer> positions = new ArrayList<Integer>();
    @SerializedName("adUnit")
    @Expose
    private String adUnit;

    public AdConfig() {
    }

    public AdConfig(boolean showAds, String endpoint, List<Integer> positions, String adUnit) {
        this.showAds = showAds;
        this.endpoint = endpoint;
        this.positions = positions;
        this.adUnit = adUnit;
    }

    public AdConfig(Parcel in) {
        // The flag travels as one byte, 1 for true and 0 for false, so any non-zero byte reads
        // back as true.
        this.showAds = in.readByte() != 0;
        this.endpoint = in.readString();
        // A fresh list is made first because readList adds into the list it is given.
        this.positions = new ArrayList<Integer>();
        in.readList(this.positions, Integer.class.getClassLoader());
        this.adUnit = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public List<Integer> getPositions() {
        return positions;
    }

    public boolean isShowAds() {
        return showAds;
    }

    public void setAdUnit(String adUnit) {
        this.adUnit = adUnit;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setPositions(List<Integer> positions) {
        this.positions = positions;
    }

    public void setShowAds(boolean showAds) {
        this.showAds = showAds;
    }

    @Override
    public String toString() {
        String builder = "AdConfig{" +
                "showAds=" + showAds +
                ", " +
                "endpoint="
                + "'" +
                endpoint
                + "'" +
                ", " +
                "positions=" +
                positions +
                '}';
        return builder;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.showAds ? (byte) 1 : (byte) 0);
        dest.writeString(this.endpoint);
        dest.writeList(this.positions);
        dest.writeString(this.adUnit);
    }
}
