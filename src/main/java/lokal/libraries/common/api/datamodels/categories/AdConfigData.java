/*
 * Groups the ad settings that arrive under the JSON keys lokalads, admob, ad_manager and
 * service_nudges, each held as one AdConfig, and passes them across a Parcel. Any of the four may
 * be null when its key is missing. writeParcelable records a null marker and readParcelable gives
 * null back, so absent sources survive the round trip. The Parcel constructor and writeToParcel
 * must keep the four entries in the same order, or each slot would read another source's settings.
 */
package lokal.libraries.common.api.datamodels.categories;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdConfigData implements Parcelable {
    public static final Creator<AdConfigData> CREATOR = new Creator<AdConfigData>() {
        @Override
        public AdConfigData createFromParcel(Parcel source) {
            return new AdConfigData(source);
        }

        @Override
        public AdConfigData[] newArray(int size) {
            return new AdConfigData[size];
        }
    };
    @SerializedName("lokalads")
    @Expose
    private AdConfig lokaladsConfig;
    @SerializedName("admob")
    @Expose
    private AdConfig adMobConfig;
    @SerializedName("ad_manager")
    @Expose
    private AdConfig adManagerConfig;
    @SerializedName("service_nudges")
    @Expose
    private AdConfig serviceNudgesConfig;

    public AdConfigData() {
    }

    public AdConfigData(Parcel in) {
        // AdConfig's class loader is passed so that the nested parcelable's CREATOR can be found
        // when the parcel is unmarshalled.
        this.lokaladsConfig = in.readParcelable(AdConfig.class.getClassLoader());
        this.adMobConfig = in.readParcelable(AdConfig.class.getClassLoader());
        this.adManagerConfig = in.readParcelable(AdConfig.class.getClassLoader());
        this.serviceNudgesConfig = in.readParcelable(AdConfig.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AdConfig getAdManagerConfig() {
        return adManagerConfig;
    }

    public AdConfig getAdMobConfig() {
        return adMobConfig;
    }

    public AdConfig getLokaladsConfig() {
        return lokaladsConfig;
    }

    public AdConfig getServiceNudgesConfig() {
        return serviceNudgesConfig;
    }

    public void setAdManagerConfig(AdConfig adManagerConfig) {
        this.adManagerConfig = adManagerConfig;
    }

    public void setAdMobConfig(AdConfig adMobConfig) {
        this.adMobConfig = adMobConfig;
    }

    public void setLokaladsConfig(AdConfig lokaladsConfig) {
        this.lokaladsConfig = lokaladsConfig;
    }

    public void setServiceNudgesConfig(AdConfig serviceNudgesConfig) {
        this.serviceNudgesConfig = serviceNudgesConfig;
    }

    @Override
    public String toString() {
        // Prints the four source configs through their own toString, and string concatenation
        // shows any missing one as null.
        return "AdConfigData{" +
                "lokaladsConfig=" + lokaladsConfig +
                ", adMobConfig=" + adMobConfig +
                ", " +
                "adManagerConfig=" + adManagerConfig +
                ", " +
                "serviceNudgeConfig=" + serviceNudgesConfig
                +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The outer flags are passed unchanged to each nested AdConfig, whose writeToParcel does
        // not read them.
        dest.writeParcelable(this.lokaladsConfig, flags);
        dest.writeParcelable(this.adMobConfig, flags);
        dest.writeParcelable(this.adManagerConfig, flags);
        dest.writeParcelable(this.serviceNudgesConfig, flags);
    }
}
