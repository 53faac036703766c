/*
 * Pairs an ad type code with a list position and orders instances by position alone, so sorting a
 * list of them puts ads in ascending position with adType ignored. It parcels position and then
 * adType, and the Parcel constructor reads them back in that order.
 */
package lokal.libraries.common.api.datamodels.ads;

import android.os.Parcel;
import android.os.Parcelable;

public class AdPosition implements Parcelable, Comparable<AdPosition> {
    public static final Parcelable.Creator<AdPosition> CREATOR = new Parcelable.Creator<AdPosition>() {
        @Override
        public AdPosition createFromParcel(Parcel parcel) {
            return new AdPosition(parcel);
        }

        @Override
        public AdPosition[] newArray(int size) {
            return new AdPosition[size];
        }
    };
    private int adType;
    private int position;

    /**
     * Takes position first and adType second, the reverse of the field declarations.
     */
    public AdPosition(int position, int adType) {
        this.position = position;
        this.adType = adType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getAdType() {
        return this.adType;
    }

    public int getPosition() {
        return this.position;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public String toString() {
        return "AdPosition{position=" + this.position + ", adType=" + this.adType + '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.position);
        parcel.writeInt(this.adType);
    }

    @Override
    public int compareTo(AdPosition adPosition) {
        // Returns the difference of the positions: 3 against 7 gives -4, so the first sorts
        // earlier. Equal positions compare as 0 whatever their types.
        return this.position - adPosition.position;
    }

    public AdPosition(Parcel parcel) {
        this.position = parcel.readInt();
        this.adType = parcel.readInt();
    }
}
